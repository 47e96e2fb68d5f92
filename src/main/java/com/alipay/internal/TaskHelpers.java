/*
 * Final utility class that exposes a single static, no-argument reset method.
 */
package com.alipay.internal;

public final class TaskHelpers {
    public static void reset() {
    }
}
