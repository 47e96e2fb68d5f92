package com.alipay.internal;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A parsed JSON array, with a link to the Java array built from it and that array's component type.
 */
public class JSONArray extends ArrayList<Object> {
    private Object relatedArray;
    private Type componentType;

    public Object getRelatedArray() {
        return relatedArray;
    }

    public void setRelatedArray(Object relatedArray) {
        this.relatedArray = relatedArray;
    }

    public Type getComponentType() {
        return componentType;
    }

    public void setComponentType(Class<?> componentType) {
        this.componentType = componentType;
    }
}
