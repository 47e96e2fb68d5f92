package com.alipay.internal;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * One property of a bean: its name, type and the getter or field that holds it.
 */
public class FieldInfo implements Comparable<FieldInfo> {
    public String name;
    public Method method;
    public Field field;
    public Member member;
    public Class<?> fieldClass;
    public Type fieldType;
    public boolean isEnum;
    public boolean getOnly;
    public boolean unwrapped;
    public int serializeFeatures;

    /** Lets the getter or field be read even when it is not public. */
    public void prepare() {
        if (member instanceof AccessibleObject) {
            ((AccessibleObject) member).setAccessible(true);
        }
    }

    public JsonField getAnnotation() {
        if (method != null && method.getAnnotation(JsonField.class) != null) {
            return method.getAnnotation(JsonField.class);
        }
        return field != null ? field.getAnnotation(JsonField.class) : null;
    }

    public Object get(Object object) throws IllegalAccessException, InvocationTargetException {
        return method != null ? method.invoke(object) : field.get(object);
    }

    @Override
    public int compareTo(FieldInfo o) {
        return name.compareTo(o.name);
    }
}
