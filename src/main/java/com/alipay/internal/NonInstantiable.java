/*
 * Package-private final class with no state and an explicit public no-argument constructor.
 */
package com.alipay.internal;

final class NonInstantiable {
    public NonInstantiable() {}
}
