package com.alipay.internal;

/**
 * Kinds of type a qualifier rule names.
 */
public enum TypeKind {
    CHAR
}
