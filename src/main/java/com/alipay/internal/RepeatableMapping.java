/*
 * Runtime mapping annotation for methods and constructors that may appear more than once. Repeated
 * uses are gathered into RepeatableMappingContainer, which carries the same mapping
 * meta-annotations and targets.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可重复出现的映射注解
 *
 */
@MappingMarker
@QualifierAlias(qualifier = MappingQualifier.class)
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(RepeatableMapping.RepeatableMappingContainer.class)
@Documented
public @interface RepeatableMapping {
    // value 的别名
    @FieldAlias(value = "value")
    @MultiValued
    String[] map();

    // Paired with map through the alias on map; neither has a default, so uses must supply them.
    String[] value();

    @MappingMarker
    @QualifierAlias(qualifier = MappingQualifier.class)
    @Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface RepeatableMappingContainer {
        // Holds the repeated annotations in the order they appear.
        RepeatableMapping[] value();
    }
}
