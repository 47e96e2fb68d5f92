/*
 * Base for setters that store a parsed JSON value in one property of a target object. The property
 * is reached through FieldInfo, by its method when one is set and otherwise by its field. A
 * writable property gets the value through the setter or a field assignment. A get-only property
 * of atomic, map or collection type is fetched and changed in place instead. The typed setInt,
 * setLong, setString and setBoolean box their value and route through setValue, and any exception
 * raised while setting surfaces as a JSONException naming the property.
 */
package com.alipay.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PropertySetter {

    protected ObjectWriterContext typeSerializer;
    // 字段类型信息
    protected final Class<?> fieldClass;
    // 字段详细信息
    public final FieldInfo fieldInfo;

    /**
     * Both may be null, as ElementSetter passes, but only if setValue is overridden, because the
     * base setValue dereferences fieldInfo.
     */
    public PropertySetter(Class<?> fieldClass, FieldInfo fieldInfo) {
        this.fieldClass = fieldClass;
        this.fieldInfo = fieldInfo;
    }

    public int getFastMatchToken() {
        return 0;
    }

    public abstract void deserialize(DefaultJSONParser parser, Object target,
                                     Type fieldType, Map<String, Object> extras);

    public void setInt(Object object, int value) {
        this.setValue(object, value);
    }

    public void setLong(Object object, long value) {
        this.setValue(object, value);
    }

    public void setValue(Object object, Object value) {
        // A null for a primitive property is dropped and the current value kept, because
        // reflection rejects null for a primitive setter argument or field.
        if (value == null) {
            if (this.fieldInfo.fieldClass.isPrimitive()) {
                return;
            }
        }
        try {
            FieldInfo fieldInfo = this.fieldInfo;
            Method method = fieldInfo.method;
            if (method != null) { // 属性通过方法访问
                // A get-only property has no setter, so the method is called as a getter and the
                // object it returns is changed in place; when it returns null, nothing is set.
                if (fieldInfo.getOnly) {
                    // 专门处理原子类型和集合类型的属性设置
                    Class<?> fieldClass = fieldInfo.fieldClass;
                    if (fieldClass == AtomicInteger.class) {
                        AtomicInteger fieldValue = (AtomicInteger) method.invoke(object);
                        if (fieldValue != null) {
                            // Copies into the existing AtomicInteger; value must itself be an
                            // AtomicInteger, or the cast fails and becomes a JSONException.
                            fieldValue.set(((AtomicInteger) value).get());
                        }
                    } else if (fieldClass == AtomicLong.class) {
                        AtomicLong fieldValue = (AtomicLong) method.invoke(object);
                        if (fieldValue != null) {
                            fieldValue.set(((AtomicLong) value).get());
                        }
                    } else if (fieldClass == AtomicBoolean.class) {
                        AtomicBoolean fieldValue = (AtomicBoolean) method.invoke(object);
                        if (fieldValue != null) {
                            fieldValue.set(((AtomicBoolean) value).get());
                        }
                    } else if (Map.class.isAssignableFrom(method.getReturnType())) {
                        Map map = (Map) method.invoke(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        // Any other get-only type is treated as a Collection and its contents are
                        // replaced, so [1,2] with value [3] becomes [3]; a null value leaves it
                        // unchanged, and a getter result that isn't a Collection fails the cast.
                        Collection collection = (Collection) method.invoke(object);
                        if (collection != null && value != null) {
                            collection.clear();
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    // 直接调用set方法设置值
                    method.invoke(object, value);
                }
            } else {
                // 属性是字段的情况处理
                Field field = fieldInfo.field;
                // When both method and field are null, a writable property is left untouched
                // without any error.
                if (fieldInfo.getOnly) { // 只读属性：修改已有对象的内容
                    Class<?> fieldClass = fieldInfo.fieldClass;
                    // 专门处理原子类型和集合类型的属性设置
                    if (fieldClass == AtomicInteger.class) {
                        AtomicInteger fieldValue = (AtomicInteger) field.get(object);
                        if (fieldValue != null) {
                            fieldValue.set(((AtomicInteger) value).get());
                        }
                    } else if (fieldClass == AtomicLong.class) {
                        AtomicLong fieldValue = (AtomicLong) field.get(object);
                        if (fieldValue != null) {
                            fieldValue.set(((AtomicLong) value).get());
                        }
                    } else if (fieldClass == AtomicBoolean.class) {
                        AtomicBoolean fieldValue = (AtomicBoolean) field.get(object);
                        if (fieldValue != null) {
                            fieldValue.set(((AtomicBoolean) value).get());
                        }
                    } else if (Map.class.isAssignableFrom(fieldClass)) {
                        Map map = (Map) field.get(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) field.get(object);
                        if (collection != null && value != null) {
                            collection.clear();
                            collection.addAll((Collection) value);
                        }
                    }
                } else if (field != null) {
                    // 直接通过反射设置字段值
                    field.set(object, value);
                }
            }
        } catch (Exception ex) {
            // Wraps reflective errors such as IllegalAccessException or InvocationTargetException,
            // and cast failures, keeping the cause and naming fieldInfo.name.
            throw new JSONException("set property error, " + this.fieldInfo.name, ex);
        }
    }

    public void setString(Object object, String value) {
        this.setValue(object, value);
    }

    public void setBoolean(Object object, boolean value) {
        this.setValue(object, value);
    }

    /**
     * Throws JSONException on every call unless a subclass overrides it.
     */
    public void setUnsupported(String serializedAs, Object serializedValue) {
        throw new JSONException("TODO");
    }
}
