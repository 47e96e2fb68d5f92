/*
 * Declares a method annotation that is kept in class files but not visible at runtime, and carries
 * one Class value.
 */
package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法级别注解
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodClassAnnotation {
    Class<?> value();
}
