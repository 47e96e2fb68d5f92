package com.alipay.internal;

import kotlin.coroutines.CoroutineContext;

/**
 * Owns the context its coroutines run in.
 */
public interface CoroutineScope {

    CoroutineContext getCoroutineContext();
}
