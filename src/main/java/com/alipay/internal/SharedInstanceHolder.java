/*
 * Class with a private constructor whose only instance is the public static shared field.
 */
package com.alipay.internal;

import org.jetbrains.annotations.NotNull;

public final class SharedInstanceHolder {
    @NotNull
    public static final SharedInstanceHolder shared = new SharedInstanceHolder();

    private SharedInstanceHolder() {
    }
}
