package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps this marker in class files but hides it from runtime reflection. The Java
 * target list has no TYPE_USE, so it cannot mark a type use.
 */
@KotlinRetention(KotlinRetentionPolicy.BINARY)
@KotlinTarget(allowedTargets = {KotlinAnnotationTarget.CLASS, KotlinAnnotationTarget.ANNOTATION_CLASS, KotlinAnnotationTarget.PROPERTY, KotlinAnnotationTarget.FIELD, KotlinAnnotationTarget.LOCAL_VARIABLE, KotlinAnnotationTarget.VALUE_PARAMETER, KotlinAnnotationTarget.CONSTRUCTOR, KotlinAnnotationTarget.FUNCTION, KotlinAnnotationTarget.PROPERTY_GETTER, KotlinAnnotationTarget.PROPERTY_SETTER, KotlinAnnotationTarget.TYPEALIAS})
@MustBeDocumented
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
@KotlinDeprecated(level = KotlinDeprecated.Level.ERROR)
@KotlinSince(version = "1.8")
public @interface TargetedMarker {
}
