package com.alipay.internal;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A parsed JSON object; ordered keeps the keys in the order they were read.
 */
public class ResolutionHolder extends AbstractMap<String, Object> {
    private final Map<String, Object> map;

    public ResolutionHolder(boolean ordered) {
        map = ordered ? new LinkedHashMap<String, Object>() : new HashMap<String, Object>();
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return map.entrySet();
    }
}
