/*
 * Declares a runtime-retained, documented marker for methods and constructors, itself tagged with
 * MarkerAnnotation and holding no elements.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Documented
@MarkerAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodOnlyMarkerA {}
