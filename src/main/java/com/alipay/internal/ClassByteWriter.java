package com.alipay.internal;

import java.io.ByteArrayOutputStream;

/** Writes the bytes of a class file, big-endian. */
public class ClassByteWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public ClassByteWriter putShort(int value) {
        out.write(value >>> 8);
        out.write(value);
        return this;
    }
}
