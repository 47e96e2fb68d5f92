/*
 * Static method that takes no arguments and performs no action.
 */
package com.alipay.internal;

public final class VoidActions {

    public static void doNothing() {

    }
}
