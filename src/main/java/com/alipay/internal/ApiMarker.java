package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;

/**
 * Kept in class files but not visible to reflection. It applies to types and methods, and use
 * should be opted into, with a warning level.
 */
@SinceKotlin(version = "2.0")
@OptInRequired(level = OptInRequired.Level.WARNING)
@RetentionMark(RetentionScope.BINARY)
@TargetMeta(allowedTargets = { TargetKind.CLASS, TargetKind.FUNCTION })
@DocumentedMarker
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface ApiMarker {}
