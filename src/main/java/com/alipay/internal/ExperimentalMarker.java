package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.SinceKotlin;

/**
 * Requires opt-in to use the experimental API.
 */
@RetentionMark(RetentionScope.BINARY)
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
