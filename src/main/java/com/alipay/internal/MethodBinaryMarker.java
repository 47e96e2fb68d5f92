package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Recorded in class files but not readable through reflection; only methods can carry it.
 */
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = { AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY })
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.METHOD })
public @interface MethodBinaryMarker {}
