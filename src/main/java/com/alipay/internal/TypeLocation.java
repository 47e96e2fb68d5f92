package com.alipay.internal;

/**
 * Locations of a type in a declaration.
 */
public enum TypeLocation {
    IMPLICIT_UPPER_BOUND,
    IMPLICIT_LOWER_BOUND,
    EXCEPTION_PARAMETER,
    EXPLICIT_LOWER_BOUND,
    EXPLICIT_UPPER_BOUND,
    LOWER_BOUND
}
