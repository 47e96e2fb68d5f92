package com.alipay.internal;

/**
 * The version in which the annotated API first appeared.
 */
public @interface SinceVersion {
    String version();
}
