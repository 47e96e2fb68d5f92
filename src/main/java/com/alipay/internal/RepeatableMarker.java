/*
 * Marker annotation without attributes for classes only, declared for both Java and Kotlin. It is
 * kept in class files but hidden from reflection, is documented, and is marked since Kotlin 1.9.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@MustBeDocumented
@Target({ElementType.TYPE})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "1.9")
@Documented
@Retention(RetentionPolicy.CLASS)
@MarkerAnnotation
public @interface RepeatableMarker {
}
