package com.alipay.internal;

/**
 * How long the annotated annotation is kept.
 */
public @interface RetentionMark {
    RetentionScope value();
}
