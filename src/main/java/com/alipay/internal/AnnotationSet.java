/*
 * Runtime-retained, inherited annotation for types, including annotation types, that names a group
 * of other annotation types the annotated type stands for.
 */
package com.alipay.internal;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可以注解注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
@Documented
@Inherited
public @interface AnnotationSet {
    /**
     * Annotation types in the group; it has no default, so every use must list them.
     */
    Class<? extends Annotation>[] value();
}
