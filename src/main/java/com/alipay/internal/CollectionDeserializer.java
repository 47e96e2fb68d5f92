/*
 * Fills a collection-typed property from JSON. The constructor derives the element type from the
 * field's declared type. deserialize treats null or an empty string as null; otherwise it parses
 * into a new ArrayList under a parse context naming the field, and then sets the property or
 * records the list in fieldValues. deserializeCollection resolves type variables against the
 * actual owner type and reads either a bracketed list or a single value. It caches the element
 * deserializer in a field the first time it looks one up.
 */
package com.alipay.internal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CollectionDeserializer extends PropertySetter {

    /**
     * The first type argument of the field type. A wildcard with exactly one upper bound is
     * unwrapped, so List<? extends Foo> gives Foo; a raw field type gives Object.
     */
    private final Type                elementType;
    /**
     * Filled lazily by deserializeCollection and then reused by later calls.
     */
    private ObjectDeserializer        elementDeserializer;
    private int elementToken;

    public CollectionDeserializer(ParserConfig config, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);

        Type elementType;
        Type fieldType = fieldInfo.fieldType;
        if (fieldType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) fieldType;
            elementType = parameterizedType.getActualTypeArguments()[0];
            if (elementType instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) elementType;
                Type[] upperBounds = wildcardType.getUpperBounds();
                if (upperBounds.length == 1) {
                    elementType = upperBounds[0];
                }
            }
        } else {
            elementType = Object.class;
        }
        this.elementType = elementType;
    }

    @Override
    public int getFastMatchToken() {
        // '[' token
        return 14;
    }

    @Override
    public void deserialize(DefaultJSONParser parser, Object object, Type type, Map<String, Object> fieldValues) {
        JSONLexer lexer = parser.lexer;
        int token = lexer.token();
        // null literal, or an empty string literal
        if (token == 8
            || (token == 4 && lexer.stringVal().length() == 0)) {
            setValue(object, null);
            return;
        }

        // An ArrayList is built whatever collection type the field declares.
        Collection list = new ArrayList();

        final ParseContext parent = parser.getContext();

        // The parent context is restored after parsing so that later fields see it again.
        parser.setContext(parent, object, fieldInfo.name);
        deserializeCollection(parser, type, list);
        parser.restoreContext(parent);

        // With no target object, the list is recorded in fieldValues under the field name instead
        // of being set.
        if (object == null) {
            fieldValues.put(fieldInfo.name, list);
        } else {
            setValue(object, list);
        }
    }

    public final void deserializeCollection(DefaultJSONParser parser, Type type, Collection collection) {
        Type itemType = this.elementType;
        ObjectDeserializer itemTypeDeser = this.elementDeserializer;

        if (type instanceof ParameterizedType) {
            // A type-variable element type is resolved by name against the raw owner's type
            // parameters. For a field List<T> in Box<T> read as Box<String>, the item type becomes
            // String.
            if (itemType instanceof TypeVariable) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                TypeVariable typeVariable = (TypeVariable) itemType;

                Class clazz = null;
                if (parameterizedType.getRawType() instanceof Class) {
                    clazz = (Class) parameterizedType.getRawType();
                }

                int paramIndex = -1;
                if (clazz != null) {
                    for (int j = 0, len2 = clazz.getTypeParameters().length; j < len2; ++j) {
                        TypeVariable teamTypeVar = clazz.getTypeParameters()[j];
                        if (teamTypeVar.getName().equals(typeVariable.getName())) {
                            paramIndex = j;
                            break;
                        }
                    }
                }

                if (paramIndex != -1) {
                    itemType = parameterizedType.getActualTypeArguments()[paramIndex];
                    // A new deserializer is looked up only when the resolved type differs from the
                    // declared element type.
                    if (!itemType.equals(this.elementType)) {
                        itemTypeDeser =parser.getConfig().getDeserializer(itemType);
                    }
                }
            } else if (itemType instanceof ParameterizedType) {
                ParameterizedType parameterizedItemType = (ParameterizedType) itemType;
                Type[] actualTypeArguments = parameterizedItemType.getActualTypeArguments();
                if (actualTypeArguments.length == 1) {
                    Type actualTypeArgument = actualTypeArguments[0];
                    if (actualTypeArgument instanceof TypeVariable) {
                        TypeVariable typeVariable = (TypeVariable) actualTypeArgument;

                        ParameterizedType parameterizedType = (ParameterizedType) type;
                        Class clazz = null;
                        if (parameterizedType.getRawType() instanceof Class) {
                            clazz = (Class) parameterizedType.getRawType();
                        }

                        int paramIndex = -1;
                        if (clazz != null) {
                            for (int j = 0, len2 = clazz.getTypeParameters().length; j < len2; ++j) {
                                TypeVariable teamTypeVar = clazz.getTypeParameters()[j];
                                if (teamTypeVar.getName().equals(typeVariable.getName())) {
                                    paramIndex = j;
                                    break;
                                }
                            }
                        }

                        if (paramIndex != -1) {
                            Type arg = parameterizedType.getActualTypeArguments()[paramIndex];
                            actualTypeArguments[0] = arg;
                            itemType = new ParameterizedTypeImpl(actualTypeArguments, parameterizedItemType.getOwnerType(), parameterizedItemType.getRawType());
                        }
                    }
                }
            }
        }



        JSONLexer lexer = parser.lexer;

        // '[' token
        if (lexer.token() == 14) {
            // The deserializer and its fast-match token are cached on first use. The token is then
            // passed as the expected next token when advancing past '[' and each comma.
            if (itemTypeDeser == null) {
                itemTypeDeser = parser.getConfig().getDeserializer(itemType);
                elementDeserializer = itemTypeDeser;
                this.elementToken = itemTypeDeser.getFastMatchToken();
            }

            int token = elementToken;
            lexer.nextToken(token);
            // i is passed as the field name, so each element is deserialized knowing its index.
            for (int i = 0; ; i++) {
                if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                    // ',' token
                    while (lexer.token() == 16) {
                        lexer.advance();
                        continue;
                    }
                }

                // ']' token
                if (lexer.token() == 15) {
                    break;
                }

                Object object = itemTypeDeser.deserialize(parser, itemType, i);

                collection.add(object);

                // resolveList runs after each add, so pending references can be resolved against
                // the collection.
                parser.resolveList(collection);

                if (lexer.token() == 16) {
                    lexer.nextToken(token);
                }
            }

            lexer.nextToken(16);
        } else {
            if (itemTypeDeser == null) {
                itemTypeDeser = parser.getConfig().getDeserializer(itemType);
                elementDeserializer = itemTypeDeser;
            }

            Object object = itemTypeDeser.deserialize(parser, itemType, 0);
            collection.add(object);
            parser.resolveList(collection);
        }
    }
}
