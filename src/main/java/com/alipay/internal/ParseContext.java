package com.alipay.internal;

import java.lang.reflect.Type;

/**
 * One level of the value being read: the object, its field name, its parent level and the type
 * asked for.
 */
public class ParseContext {
    public final ParseContext parent;
    public final Object object;
    public final Object fieldName;
    public Type type;

    public ParseContext(ParseContext parent, Object object, Object fieldName) {
        this.parent = parent;
        this.object = object;
        this.fieldName = fieldName;
    }
}
