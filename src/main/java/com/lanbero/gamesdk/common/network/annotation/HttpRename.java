/*
 * Kept at runtime because BaseRequest reads it by reflection; an unannotated field sends its Java
 * field name.
 */
package com.lanbero.gamesdk.common.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数重命名：字段以这个名字作为请求参数名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpRename {
    String value();
}
