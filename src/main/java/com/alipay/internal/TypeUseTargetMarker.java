/*
 * Runtime-visible annotation for type uses and type parameters, grouped with
 * PrimaryParentQualifier and SecondaryParentQualifier and aimed at explicit lower and upper
 * bounds.
 */
package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@AnnotationSet({PrimaryParentQualifier.class, SecondaryParentQualifier.class})
@LocationTargets({ TypeLocation.EXPLICIT_LOWER_BOUND, TypeLocation.EXPLICIT_UPPER_BOUND })
public @interface TypeUseTargetMarker {}
