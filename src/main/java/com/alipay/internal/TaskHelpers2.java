/*
 * Final utility class that exposes a single static, no-argument run method.
 */
package com.alipay.internal;

public final class TaskHelpers2 {
    public static void run() {
    }
}
