/*
 * Runtime type-use and type-parameter annotation with no members, grouped with QualifierMeta
 * through AnnotationSet.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@AnnotationSet({ QualifierMeta.class })
@Documented
public @interface TypeParameterMarker {
}
