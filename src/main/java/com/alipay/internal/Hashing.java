package com.alipay.internal;

import java.util.Objects;

public final class Hashing {
    private Hashing() {
    }

    /** Combines an object's hash code with an int value. */
    public static int combine(Object object, int value) {
        return 31 * Objects.hashCode(object) + value;
    }
}
