/*
 * Holds one static method that does nothing when called.
 */
package com.alipay.internal;

public final class NoOpUtils {
    public static void noOp() {
    }
}
