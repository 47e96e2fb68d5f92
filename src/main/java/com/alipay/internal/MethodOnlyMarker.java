/*
 * Memberless runtime annotation for Java methods, or Kotlin functions and properties. It carries
 * an ERROR-level DeprecationNotice that points users to the `all` or `all-compatibility`
 * -Xjvm-default modes.
 */
package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationTarget;

@DeprecationNotice(
    level = Severity.ERROR,
    message = "Switch to new -Xjvm-default modes: `all` or `all-compatibility`"
)
@kotlin.annotation.Target(
    allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY}
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@SinceKotlin(version = "1.2")
public @interface MethodOnlyMarker {
}
