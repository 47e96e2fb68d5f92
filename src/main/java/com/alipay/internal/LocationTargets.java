package com.alipay.internal;

/**
 * The type locations where the annotated qualifier may be written.
 */
public @interface LocationTargets {
    TypeLocation[] value();
}
