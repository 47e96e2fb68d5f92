/*
 * Runtime annotation for annotation types, naming another annotation class in its required
 * qualifier element so reflection can read it.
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
@Target(ElementType.ANNOTATION_TYPE)
public @interface QualifierAlias {
    Class<? extends Annotation> qualifier();
}
