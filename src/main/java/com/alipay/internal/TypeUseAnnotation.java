/*
 * Declares a runtime-retained type-use annotation in TypeUseParentQualifier's set, whose single
 * value element is a Quantity defaulting to Quantity.one.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationSet(TypeUseParentQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseAnnotation {
  Quantity value() default Quantity.one;
}
