/*
 * Runtime annotation with no members for type uses and type parameters, listing TypeUseOptional
 * and TypeUseAnnotation2 in its TypeUseTargets meta-annotation.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeUseTargets({TypeUseOptional.class, TypeUseAnnotation2.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseGroupMarker {
}
