/*
 * A class-level annotation kept at runtime so writers can read it through reflection.
 */
package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Write features of a whole class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonType {
    /**
     * Empty by default, meaning no extra features.
     */
    SerializerFeature[] serialzeFeatures() default {};
}
