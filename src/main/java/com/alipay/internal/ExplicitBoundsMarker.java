/*
 * Runtime type-use and type-parameter annotation with no members, tied to explicit lower and upper
 * bounds through DefaultForLocations and grouped with BaseQualifier and NullableTypeMarker through
 * AnnotationSet.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@DefaultForLocations({ TypeLocation.EXPLICIT_LOWER_BOUND, TypeLocation.EXPLICIT_UPPER_BOUND })
@AnnotationSet({ BaseQualifier.class, NullableTypeMarker.class })
@Documented
public @interface ExplicitBoundsMarker {
}
