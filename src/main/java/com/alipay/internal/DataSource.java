package com.alipay.internal;

/** Where loaded data came from. */
public enum DataSource {
    LOCAL,
    MEMORY_CACHE,
}
