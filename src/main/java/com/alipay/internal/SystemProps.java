/*
 * Reads boolean switches from system properties.
 */
package com.alipay.internal;

/**
 * Reads switches from the system properties.
 */
final class SystemProps {

    private SystemProps() {
    }

    static boolean systemProp(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        // An unset property gives the default; any set value other than "true", in any case, gives
        // false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
