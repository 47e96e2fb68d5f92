/*
 * Runtime-visible annotation for type uses and type parameters, in the set of
 * PrimarySupertypeQualifier and SecondarySupertypeQualifier. It is allowed at explicit lower and
 * upper bounds and is declared the default for lower bounds.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@AnnotationSet({PrimarySupertypeQualifier.class, SecondarySupertypeQualifier.class})
@LocationTargets({ TypeLocation.EXPLICIT_LOWER_BOUND, TypeLocation.EXPLICIT_UPPER_BOUND})
@DefaultForLocations(TypeLocation.LOWER_BOUND)
public @interface TypeUseMarker2 {}
