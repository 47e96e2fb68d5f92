package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;

/**
 * Kept in class files but not readable through reflection at runtime. It applies only to methods
 * and parameters.
 */
@RetentionMark(RetentionScope.BINARY)
@TargetMeta(allowedTargets = {
        TargetKind.VALUE_PARAMETER,
        TargetKind.FUNCTION,
        TargetKind.PROPERTY})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@SinceKotlin(version = "1.3")
@ApiMarker
public @interface ParameterAnnotation {
}
