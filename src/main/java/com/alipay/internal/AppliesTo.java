package com.alipay.internal;

/**
 * The use sites the annotated qualifier applies to.
 */
public @interface AppliesTo {
    UseSite[] value();
}
