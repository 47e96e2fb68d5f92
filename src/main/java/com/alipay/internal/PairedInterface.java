/*
 * Memberless interface over BaseType that takes two type parameters.
 */
package com.alipay.internal;

public interface PairedInterface<P, Q> extends BaseType {
}
