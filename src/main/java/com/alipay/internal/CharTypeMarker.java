/*
 * Runtime type-use annotation tied to the char kind and Character through TypeKindRule and
 * TypeKindHint, with CharTypeHandler named in its TypeUseTargets.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeKindRule(typeKinds = TypeKind.CHAR, types = {Character.class})
@TypeUseTargets(CharTypeHandler.class)
@TypeKindHint(typeKinds = TypeKind.CHAR, types = {Character.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface CharTypeMarker {
}
