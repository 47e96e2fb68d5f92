/*
 * Generic interface over a result type R that declares no methods.
 */
package com.alipay.internal;

public interface Function<R> {
}
