package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;

/**
 * CLASS retention keeps this marker in class files but hides it from runtime reflection. The Java
 * target list has no TYPE_USE, so it cannot mark a type use.
 */
@RetentionMark(RetentionScope.BINARY)
@TargetMeta(allowedTargets = {TargetKind.CLASS, TargetKind.ANNOTATION_CLASS, TargetKind.PROPERTY, TargetKind.FIELD, TargetKind.LOCAL_VARIABLE, TargetKind.VALUE_PARAMETER, TargetKind.CONSTRUCTOR, TargetKind.FUNCTION, TargetKind.PROPERTY_GETTER, TargetKind.PROPERTY_SETTER, TargetKind.TYPEALIAS})
@DocumentedMarker
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
@DeprecationNotice(level = Severity.ERROR)
@SinceKotlin(version = "1.8")
public @interface TargetedMarker {
}
