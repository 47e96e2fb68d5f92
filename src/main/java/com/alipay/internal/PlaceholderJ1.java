package com.alipay.internal;

/**
 * Final class with no members beyond the implicit default constructor.
 */
public final class PlaceholderJ1 {
}
