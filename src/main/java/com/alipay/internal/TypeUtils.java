/*
 * Converts values produced by the JSON reader into requested Java types. cast returns a value that
 * already fits a class and otherwise round-trips it through Gson. toClass reduces a generic Type
 * to a raw class, and the castTo methods coerce scalars. The two filter checks spot to-many
 * relations and collections whose wasInitialized() reports false.
 */
package com.alipay.internal;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Member;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;

/**
 * Type conversions of the JSON reader. Parsed maps and lists become beans and typed collections
 * through Gson.
 */
public class TypeUtils {
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value, Class<T> clazz, ParserConfig config) {
        return (T) cast(value, (Type) clazz, config);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value, Type type, ParserConfig config) {
        if (value == null) {
            return null;
        }
        // Only a plain Class can skip conversion; a parameterized type such as List<Foo> always
        // goes through Gson, even when the value is already a list.
        if (type instanceof Class && ((Class<?>) type).isInstance(value)) {
            return (T) value;
        }
        // Gson writes the value to a tree and reads that tree as the target type, so a parsed map
        // such as {"id": 1} becomes a bean whose id field is 1.
        return (T) JSON.GSON.fromJson(JSON.GSON.toJsonTree(value), type);
    }

    public static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return toClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // A generic array such as T[], with T bounded by Number, becomes Number[].class, taken
            // from a zero-length instance.
            return Array.newInstance(toClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return toClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof WildcardType) {
            return toClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    public static BigDecimal castToBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        String text = value.toString().trim();
        // Blank text gives null; other non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException.
        return text.isEmpty() ? null : new BigDecimal(text);
    }

    public static Integer castToInt(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            // intValue keeps the low 32 bits, so a Long beyond the int range wraps.
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // The text is parsed through BigDecimal so that decimal text works: "3.9" truncates to
            // 3.
            return text.isEmpty() ? null : new BigDecimal(text).intValue();
        }
        throw new JSONException("can not cast to int, value : " + value);
    }

    /** True for a JPA to-many relation, whose value may be a collection not loaded yet. */
    public static boolean requiresValueFilter(Member member) {
        if (member instanceof AnnotatedElement) {
            for (Annotation annotation : ((AnnotatedElement) member).getAnnotations()) {
                // Annotations are matched by simple name, so one of that name from any package
                // counts.
                String name = annotation.annotationType().getSimpleName();
                if (name.equals("OneToMany") || name.equals("ManyToMany")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True for a lazily loaded collection that was never loaded (its wasInitialized() is false). */
    public static boolean shouldFilterValue(Object value) {
        if (value == null) {
            return false;
        }
        try {
            // Only public methods are found; a missing method, a failed call, or a null or
            // non-Boolean result is caught and gives false.
            return !(Boolean) value.getClass().getMethod("wasInitialized").invoke(value);
        } catch (Exception e) {
            return false;
        }
    }
}
