/*
 * Holds one static no-op method; calling it has no effect.
 */
package com.alipay.internal;

public final class VoidTasks {

    public static void doNothing() {

    }
}
