/*
 * Runtime annotation with no members for type uses and type parameters, whose TypeUseTargets
 * meta-annotation names TypeUseNullable and TypeUseNonNull.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeUseTargets({TypeUseNullable.class, TypeUseNonNull.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {
}
