/*
 * Argument checks that return their argument so they can be used inline.
 */
package com.alipay.internal;

import java.util.Collection;

public final class Checks {
    private Checks() {
    }

    public static <T extends Collection<?>> T notEmpty(T collection) {
        // A null collection fails here with a NullPointerException instead.
        if (collection.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        return collection;
    }

    public static <T> T notNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
