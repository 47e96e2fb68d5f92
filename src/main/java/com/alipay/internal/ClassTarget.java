/*
 * Annotation holding one Class value, readable by reflection at run time.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassTarget {
    Class<?> value();
}
