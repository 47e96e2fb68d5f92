/*
 * Runtime-visible annotation for type uses and type parameters. Under the SupertypeQualifier set,
 * it is declared the default in the hierarchy, for implicit upper and lower bounds and for
 * exception parameters.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultForLocations({TypeLocation.IMPLICIT_UPPER_BOUND, TypeLocation.IMPLICIT_LOWER_BOUND, TypeLocation.EXCEPTION_PARAMETER})
@AnnotationSet(SupertypeQualifier.class)
@DefaultInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullableTypeMarker {
}
