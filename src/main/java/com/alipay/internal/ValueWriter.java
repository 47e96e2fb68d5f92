/*
 * Callback that writes one value through a JSONSerializer, given its field name, declared type and
 * feature bits.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ValueWriter {
    void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException;
}
