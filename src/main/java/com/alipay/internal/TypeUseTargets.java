package com.alipay.internal;

/**
 * The classes the annotated qualifier applies to.
 */
public @interface TypeUseTargets {
    Class<?>[] value();
}
