/*
 * Setter that puts one parsed value into a container instead of a bean field: into a map under a
 * fixed key, onto a collection by appending, or into a list at a fixed index. The constructor used
 * decides the target, and setValue checks map first, then collection, then list. The field-style
 * deserialize does nothing, so values arrive only through setValue.
 */
package com.alipay.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 元素设置器：用于在反序列化过程中设置集合元素值的特殊设置器
 */
public final class ElementSetter extends PropertySetter {
    /**
     * Set only by the list constructor; its config converts values written into a JSONArray's
     * related array.
     */
    private final DefaultJSONParser parser;
    /**
     * Slot in list; the map and collection constructors store -1, and only the list branch reads
     * it.
     */
    private final int index;
    private final Collection collection;
    private final Object key;
    private final Map map;
    private final List list;

    public ElementSetter(DefaultJSONParser parser, List collection, int index) {
        // No field class or FieldInfo is given, so this class must keep overriding setValue,
        // because the base setValue reads fieldInfo.
        super(null, null);
        this.parser = parser;
        this.index = index;
        this.list = collection;
        this.collection = null;
        this.key = null;
        this.map = null;
    }

    public ElementSetter(Map map, Object key) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.collection = null;
        this.key = key;
        this.map = map;
    }

    public ElementSetter(Collection collection) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.collection = collection;
        this.key = null;
        this.map = null;
    }

    @Override
    public void deserialize(DefaultJSONParser defaultJSONParser, Object o, Type type, Map<String,
            Object> stringObjectMap) {
    }

    @Override
    public void setValue(Object object, Object value) {
        if (map != null) {
            map.put(key, value);
        } else if (this.collection != null) {
            collection.add(value);
        } else {
            // List.set replaces an existing slot and does not insert, so index must already be
            // below the list size.
            list.set(this.index, value);

            // A JSONArray also copies the value into its related array, but only when the index
            // fits. When a component type is known, the value is converted to it first.
            if (list instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) list;
                Object relatedArray = jsonArray.getRelatedArray();
                // With a related array of length 3, index 5 updates only the list and leaves the
                // array as it is.
                if (relatedArray != null && Array.getLength(relatedArray) > this.index) {
                    if (jsonArray.getComponentType() != null) {
                        // The conversion needs this.parser, and only the list constructor sets
                        // that field.
                        value = TypeUtils.cast(value, jsonArray.getComponentType(), this.parser.getConfig());
                    }

                    Array.set(relatedArray, this.index, value);
                }
            }
        }
    }
}
