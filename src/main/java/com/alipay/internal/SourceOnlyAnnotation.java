package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 只在源码阶段生效
 */
@AnnotationSet({})
@DefaultInHierarchy
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface SourceOnlyAnnotation {

}
