/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.alipay.internal;

public final class ReservedStubD {
}
