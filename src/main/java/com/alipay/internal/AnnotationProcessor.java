/*
 * A runtime-retained annotation that may be placed only on other annotation types, carrying one
 * annotation class that defaults to Annotation itself.
 */
package com.alipay.internal;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface AnnotationProcessor {
    Class<? extends Annotation> value() default Annotation.class;
}
