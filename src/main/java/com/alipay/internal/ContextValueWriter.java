package com.alipay.internal;

import java.io.IOException;

/**
 * A writer that formats a field value itself, given the field's context.
 */
public interface ContextValueWriter {
    void writeWithContext(JSONSerializer serializer, Object object, ObjectWriterContext context) throws IOException;
}
