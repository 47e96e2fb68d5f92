/*
 * Runtime-retained, documented annotation for type uses and type parameters, tagged with an
 * AnnotationSet whose single entry is QualifierMeta.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationSet(QualifierMeta.class)
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseQualifier {
}
