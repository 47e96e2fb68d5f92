/*
 * Opt-in marker for classes and functions: Kotlin code using a marked element gets a compiler
 * warning unless it opts in. The marker is kept in class files but not at runtime, and Java and
 * Kotlin both see the same retention and targets.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

/**
 * Each Java annotation below mirrors a Kotlin one, so both compilers see class-file retention on
 * types and methods.
 */
@SinceKotlin(version = "2.0")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = { AnnotationTarget.CLASS, AnnotationTarget.FUNCTION })
@MustBeDocumented
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface ApiMarker {}
