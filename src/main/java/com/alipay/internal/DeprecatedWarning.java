/*
 * Declares a Kotlin opt-in marker at warning level, available since Kotlin 2.0: code using marked
 * declarations gets a warning unless it opts in.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Documented
@Retention(RetentionPolicy.CLASS)
@RequiresOptIn(
   level = RequiresOptIn.Level.WARNING
)
@SinceKotlin(
   version = "2.0"
)
public @interface DeprecatedWarning {
}
