package com.alipay.internal;

/** Decodes a T into a {@link Resource} of Z. */
public interface ResourceDecoder<T, Z> {
    boolean canDecode(T source, Options options);

    Resource<Z> decode(T source, int width, int height, Options options);
}
