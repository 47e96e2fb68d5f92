package com.alipay.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives the values a flow emits.
 */
public interface ValueCollector<T> {

    Object emit(T value, Continuation<? super Unit> continuation);
}
