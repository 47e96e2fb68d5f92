/*
 * Runtime type-use annotation holding one int that defaults to -1. It applies to receiver,
 * parameter and return sites and is linked to TypeIntHintLink.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ClassTarget(TypeIntHintLink.class)
@AppliesTo({UseSite.RECEIVER, UseSite.PARAMETER, UseSite.RETURN})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE})
public @interface TypeIntHint {
    int value() default -1;
}
