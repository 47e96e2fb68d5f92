package com.alipay.internal;

/**
 * The regular expression that values of the annotated type match.
 */
public @interface PatternConstraint {
    String value();
}
