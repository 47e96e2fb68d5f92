package com.alipay.internal;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;

/**
 * Source retention on both sets of annotations, so the compiler drops this marker and it is never
 * visible at runtime.
 */
@RetentionMark(RetentionScope.SOURCE)
@TargetMeta(allowedTargets = {TargetKind.CLASS, TargetKind.PROPERTY, TargetKind.LOCAL_VARIABLE,
                          TargetKind.VALUE_PARAMETER, TargetKind.CONSTRUCTOR, TargetKind.FUNCTION,
                          TargetKind.PROPERTY_GETTER, TargetKind.PROPERTY_SETTER, TargetKind.EXPRESSION,
                          TargetKind.FILE, TargetKind.TYPEALIAS})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR,
         ElementType.LOCAL_VARIABLE})
@SinceKotlin(version = "1.3")
public @interface OptInRequirement {

    // Marker annotation types named by this element; an empty array is allowed.
    Class<? extends Annotation>[] markerClass();
}
