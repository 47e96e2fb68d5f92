package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;

/**
 * Requires opt-in to use the experimental API.
 */
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@DocumentedMarker
@OptInRequired(
        level = OptInRequired.Level.WARNING
)
@SinceKotlin(
        version = "1.9"
)
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalMarker {
}
