package com.alipay.internal;

/**
 * Deprecates the annotated declaration, reported at the given level.
 */
public @interface DeprecationNotice {
    Severity level();

    String message() default "";
}
