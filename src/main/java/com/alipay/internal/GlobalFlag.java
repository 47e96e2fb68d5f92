/*
 * Process-wide on/off switch: the singleton INSTANCE reads and writes one static boolean that
 * starts as false.
 */
package com.alipay.internal;

import org.jetbrains.annotations.NotNull;

public final class GlobalFlag {
    @NotNull
    public static final GlobalFlag INSTANCE = new GlobalFlag();

    /**
     * Static, so every reference to the class shares this one value.
     */
    private static boolean enabled = false;

    private GlobalFlag() {}

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        GlobalFlag.enabled = enabled;
    }
}
