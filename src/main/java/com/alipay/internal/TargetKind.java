package com.alipay.internal;

/**
 * Kinds of declaration an annotation may be put on.
 */
public enum TargetKind {
    CLASS,
    ANNOTATION_CLASS,
    PROPERTY,
    FIELD,
    LOCAL_VARIABLE,
    VALUE_PARAMETER,
    CONSTRUCTOR,
    FUNCTION,
    PROPERTY_GETTER,
    PROPERTY_SETTER,
    EXPRESSION,
    FILE,
    TYPEALIAS
}
