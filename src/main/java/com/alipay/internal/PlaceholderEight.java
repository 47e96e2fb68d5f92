/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package com.alipay.internal;

public final class PlaceholderEight {
}
