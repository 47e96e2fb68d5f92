/*
 * Contract for writing an object's text into any Appendable target.
 */
package com.alipay.internal;

import java.io.IOException;

public interface TextWritable {
    void writeTo(Appendable appender) throws IOException;
}
