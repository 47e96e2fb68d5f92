package com.alipay.internal;

import java.io.File;

/** Writes a {@link Resource} to a file. */
public interface ResourceWriter<T> {
    EncodingMode getEncodeStrategy(Options options);

    boolean encode(Resource<T> resource, File file, Options options);
}
