/*
 * Serialize filter callback that takes an object, a field name and a value, and returns an object.
 */
package com.alipay.internal;

public interface Resolver extends SerializeFilter {
    Object resolve(Object object, String field, Object value);

}
