package com.alipay.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Properties of one class, for ResponseFilter.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FilterSpec {
    Class<?> clazz();

    String[] props() default {};
}
