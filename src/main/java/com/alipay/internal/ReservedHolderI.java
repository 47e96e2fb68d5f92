/*
 * Empty final class with only the implicit default constructor.
 */
package com.alipay.internal;

public final class ReservedHolderI {
}
