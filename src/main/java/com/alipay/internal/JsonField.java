package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How one field or getter is written.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonField {
    SerializerFeature[] serialzeFeatures() default {};

    String format() default "";

    /** A ValueWriter class to write the value with; Void.class for none. */
    Class<?> serializeUsing() default Void.class;
}
