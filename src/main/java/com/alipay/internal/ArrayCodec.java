/*
 * Converts between JSON arrays and Java arrays. deserialize looks at the current lexer token. A
 * null literal gives null and a string or hex literal gives byte[]. Any other input has its
 * component type resolved, is parsed element by element into a JSONArray, and is then copied by
 * buildArray into a typed array. write emits an Object[] either pretty-printed or compactly. It
 * switches the serializer context to the array while writing and puts the previous context back in
 * a finally block.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class ArrayCodec implements ValueWriter, ObjectDeserializer {

    /**
     * Shared instance; the codec has no fields, so one object can serve every call.
     */
    public static final ArrayCodec instance = new ArrayCodec();

    /**
     * Copies the parsed JSONArray into a new array of clazz. A null input gives null.
     */
    private <T> T buildArray(DefaultJSONParser parser, Class<?> clazz, JSONArray array) {
        if (array == null) {
            return null;
        }
        // The result has the JSONArray's size, so an empty JSONArray gives a zero-length array of
        // clazz, not null.
        Object objArray = Array.newInstance(clazz, array.size());

        for (int i = 0; i < array.size(); ++i) {
            Object item = array.get(i);
            // An element identical to the JSONArray itself is a self-reference, so the new array
            // is stored in its own slot: for [x, self], index 1 holds the array.
            if (item == array) {
                Array.set(objArray, i, objArray);
            } else {
                // When the component is itself an array type, an element that is not yet an
                // instance of it is cast to JSONArray and converted by a recursive call with the
                // same clazz. A null element stays null; an element of any other type throws
                // ClassCastException.
                if (clazz.isArray()) {
                    if (!clazz.isInstance(item)) {
                        item = buildArray(parser, clazz, (JSONArray) item);
                    }
                    Array.set(objArray, i, item);
                } else {
                    Object resolveResult = null;
                    // Slots of a nested JSONArray that point back at the outer JSONArray are
                    // replaced with the new array, and that nested list is then stored in its
                    // Object[] form.
                    if (item instanceof JSONArray) {
                        JSONArray items = (JSONArray) item;
                        boolean resolved = false;
                        for (int j = 0, size = items.size(); j < size; ++j) {
                            Object subItem = items.get(j);
                            if (subItem == array) {
                                items.set(j, objArray);
                                resolved = true;
                            }
                        }

                        if (resolved) {
                            resolveResult = items.toArray();
                        }
                    }
                    // Every other element, including a nested JSONArray with no back-reference, is
                    // converted by TypeUtils.cast using the parser's config.
                    if (resolveResult == null) {
                        resolveResult = TypeUtils.cast(item, clazz, parser.getConfig());
                    }

                    Array.set(objArray, i, resolveResult);
                }
            }
        }

        // Tags the JSONArray with the typed array and its component class, linking the parsed list
        // to the value built from it.
        array.setRelatedArray(objArray);
        array.setComponentType(clazz);

        return (T) objArray;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        final JSONLexer lexer = parser.lexer;

        Class<?> componentClass;
        Type componentType;

        int token = lexer.token();

        // null literal
        if (token == 8) {
            lexer.nextToken(16);
            return null;
        }

        // string or hex literal holding bytes
        if (token == 4 || token == 26) {
            byte[] bytes = lexer.bytesValue();
            lexer.nextToken(16);

            // An empty literal gives null unless the requested type is exactly byte[]. A non-empty
            // literal is returned as byte[] whatever array type was asked for.
            if ((bytes.length == 0) && (type != byte[].class)) {
                return null;
            }

            return (T) bytes;
        }

        // For a generic array such as T[], componentType keeps the generic form used for parsing,
        // while componentClass is the raw class used to build the array.
        if (type instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) type;
            componentType = genericArrayType.getGenericComponentType();

            if (componentType instanceof TypeVariable) {
                TypeVariable<?> componentVar = (TypeVariable<?>) componentType;
                // The enclosing parse context's type supplies the actual arguments. If Box is
                // declared as Box<T> and the context type is Box<String>, then T resolves to
                // String.
                Type objType = parser.getContext().type;

                if (objType instanceof ParameterizedType) {
                    ParameterizedType objParamType = (ParameterizedType) objType;
                    Type objRawType = objParamType.getRawType();

                    Type actualType = null;

                    if (objRawType instanceof Class) {
                        TypeVariable<?>[] typeVariables = ((Class<?>) objRawType).getTypeParameters();

                        for (int i = 0; i < typeVariables.length; ++i) {
                            TypeVariable<?> typeVar = typeVariables[i];
                            if (typeVar.getName().equals(componentVar.getName())) {
                                actualType = objParamType.getActualTypeArguments()[i];
                            }
                        }
                    }

                    // An argument that is not a plain Class, such as List<String>, falls back to
                    // Object.
                    if (actualType instanceof Class) {
                        componentClass = (Class<?>) actualType;
                    } else {
                        componentClass = Object.class;
                    }
                } else {
                    // Without a parameterized context, the variable's first bound is used: for T
                    // extends Number the component class is Number.
                    componentClass = TypeUtils.toClass(componentVar.getBounds()[0]);
                }
            } else {
                componentClass = TypeUtils.toClass(componentType);
            }
        } else {
            Class<?> clazz = (Class<?>) type;
            componentType = componentClass = clazz.getComponentType();
        }

        JSONArray array = new JSONArray();

        parser.parseArray(componentType, array, fieldName);

        return buildArray(parser, componentClass, array);
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName
                     , Type fieldType
                     , int features) throws IOException {
        final JsonWriter writer = serializer.writer;

        Object[] array = (Object[]) object;

        if (object == null) {
            writer.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }

        int size = array.length;

        int end = size - 1;

        // end is -1 only for a zero-length array, which is written as [] without touching the
        // serializer context.
        if (end == -1) {
            writer.append("[]");
            return;
        }

        SerialContext context = serializer.context;
        // The context is set to this array so that element writes and reference checks see it as
        // the parent.
        serializer.setContext(context, object, fieldName, 0);

        try {
            writer.append('[');

            if (writer.isEnabled(SerializerFeature.PrettyFormat)) {
                serializer.incrementIndent();
                serializer.println();

                for (int i = 0; i < size; ++i) {
                    if (i != 0) {
                        writer.write(',');
                        serializer.println();
                    }
                    Object item = array[i];
                    serializer.write(item);
                }

                serializer.decrementIndent();
                serializer.println();

                writer.write(']');
            } else {
                // preClazz and preWriter cache the writer for the previous element's class. For
                // [1, 2, "a"], the writer is looked up for Integer, reused for 2, and looked up
                // again for String.
                Class<?> preClazz = null;
                ValueWriter preWriter = null;

                for (int i = 0; i < end; ++i) {
                    Object item = array[i];

                    if (item == null) {
                        writer.append("null,");
                    } else {
                        Class<?> clazz = item.getClass();
                        if (serializer.containsReference(item)) {
                            serializer.writeReference(item);
                        } else {
                            if (clazz == preClazz) {
                                preWriter.write(serializer, item, null, null, 0);
                            } else {
                                preClazz = clazz;
                                preWriter = serializer.getObjectWriter(clazz);
                                preWriter.write(serializer, item, null, null, 0);
                            }
                        }

                        writer.append(',');
                    }
                }

                // The last element is handled separately so that the closing bracket follows it
                // instead of a comma. It is written with its index as the field name.
                Object item = array[end];
                if (item == null) {
                    writer.append("null]");
                } else {
                    if (serializer.containsReference(item)) {
                        serializer.writeReference(item);
                    } else {
                        serializer.writeWithFieldName(item, end);
                    }

                    writer.append(']');
                }
            }
        } finally {
            serializer.context = context;
        }
    }

    @Override
    public int getFastMatchToken() {
        // '[' token
        return 14;
    }
}
