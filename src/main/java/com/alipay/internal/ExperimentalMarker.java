package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

/**
 * Requires opt-in to use the experimental API.
 */
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn(
        level = RequiresOptIn.Level.WARNING
)
@SinceKotlin(
        version = "1.9"
)
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalMarker {
}
