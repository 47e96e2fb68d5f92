package com.alipay.internal;

/**
 * The type locations where the annotated qualifier is the default.
 */
public @interface DefaultForLocations {
    TypeLocation[] value();
}
