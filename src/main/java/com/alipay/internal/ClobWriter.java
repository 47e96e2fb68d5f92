/*
 * Serializes a JDBC Clob as a JSON string. A null value becomes a JSON null; otherwise the
 * character stream is drained into a buffer and written in one call. Read failures surface as
 * JSONException, and an SQLException raised while opening the stream becomes an IOException.
 */
package com.alipay.internal;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.sql.Clob;
import java.sql.SQLException;

public class ClobWriter implements ValueWriter {

    public final static ClobWriter INSTANCE = new ClobWriter();

    @Override
    public void write(JSONSerializer serializer, Object value, Object fieldName, Type fieldType, int features) throws IOException {
        try {
            if (value == null) {
                serializer.writeNull();
                return;
            }

            Clob clob = (Clob) value;

            Reader is = clob.getCharacterStream();

            StringBuilder buf = new StringBuilder();

            // only failures while reading the stream are wrapped as read errors
            try {
                // Each read returns at most 2048 chars, so a 5000-char clob takes three reads
                // (2048, 2048, 904) before read returns -1.
                char[] chars = new char[2048];
                for (; ; ) {
                    int len = is.read(chars, 0, chars.length);
                    if (len < 0) {
                        break;
                    }

                    buf.append(chars, 0, len);
                }
            } catch (Exception ex) {
                throw new JSONException("read string from reader error", ex);
            } finally {
                // Closes the reader whether draining succeeded or threw.
                is.close();
            }

            serializer.writeString(buf.toString());
        } catch (SQLException e) {
            throw new IOException("write clob error", e);
        }
    }
}
