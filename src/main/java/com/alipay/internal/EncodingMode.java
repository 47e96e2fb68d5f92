package com.alipay.internal;

/** How a {@link ResourceWriter} encodes its resources. */
public enum EncodingMode {
}
