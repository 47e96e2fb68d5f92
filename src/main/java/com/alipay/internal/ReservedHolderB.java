/*
 * Final class with no fields or methods beyond the default constructor.
 */
package com.alipay.internal;

public final class ReservedHolderB {
}
