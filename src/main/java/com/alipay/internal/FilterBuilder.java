/*
 * Builds a list of per-class property filters: each newFilter or addFilter call registers one more
 * PropertyFilter, and the returned filter is then filled with included or excluded property names.
 */
package com.alipay.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects per-class property filters: the properties to include and the ones to exclude.
 */
public class FilterBuilder {
    private final List<PropertyFilter> filters = new ArrayList<PropertyFilter>();

    /**
     * Registers a new filter whose includes are the given names; calling it twice for one class
     * gives two filters.
     */
    public PropertyFilter addFilter(Class<?> clazz, String... properties) {
        PropertyFilter filter = newFilter(clazz);
        filter.includes.addAll(Arrays.asList(properties));
        return filter;
    }

    public PropertyFilter newFilter(Class<?> clazz) {
        PropertyFilter filter = new PropertyFilter(clazz);
        filters.add(filter);
        return filter;
    }

    public static class PropertyFilter implements SerializeFilter {
        public final Class<?> clazz;
        /**
         * Sets, so a name given twice is kept once.
         */
        public final Set<String> includes = new HashSet<String>();
        public final Set<String> excludes = new HashSet<String>();

        PropertyFilter(Class<?> clazz) {
            this.clazz = clazz;
        }

        public PropertyFilter addExcludes(String... properties) {
            excludes.addAll(Arrays.asList(properties));
            return this;
        }
    }
}
