package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime type-use annotation tied to QualifierMeta through ClassTarget. It declares no
 * members.
 */
@Documented
@Target(value = { ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@Retention(value = RetentionPolicy.RUNTIME )
@ClassTarget(QualifierMeta.class)
public @interface TypeUseAnnotationThree {

}
