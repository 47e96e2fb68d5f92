package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not readable through reflection at runtime. It applies only to methods
 * and parameters.
 */
@KotlinRetention(KotlinRetentionPolicy.BINARY)
@KotlinTarget(allowedTargets = {
        KotlinTargetType.VALUE_PARAMETER,
        KotlinTargetType.FUNCTION,
        KotlinTargetType.PROPERTY})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@SinceKotlin(version = "1.3")
@ApiMarker
public @interface ParameterAnnotation {
}
