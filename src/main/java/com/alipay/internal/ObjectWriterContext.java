package com.alipay.internal;

/**
 * The bean class and field a value is written for.
 */
public class ObjectWriterContext {
    public final Class<?> beanType;
    public final FieldInfo fieldInfo;

    public ObjectWriterContext(Class<?> beanType, FieldInfo fieldInfo) {
        this.beanType = beanType;
        this.fieldInfo = fieldInfo;
    }
}
