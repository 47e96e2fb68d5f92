/*
 * Runtime-retained, documented annotation for type uses and type parameters, itself carrying an
 * empty AnnotationSet and two marker annotations.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationSet({})
@DefaultInHierarchy
@QualifierMarker
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QualifierMeta {
}
