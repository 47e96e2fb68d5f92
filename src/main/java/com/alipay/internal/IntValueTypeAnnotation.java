/*
 * Runtime type-use and type-parameter annotation that carries a single integer, readable through
 * reflection.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IntValueTypeAnnotation {
    // Defaults to 0 when a use gives no value.
    int value() default 0;
}
