package com.alipay.internal;

import kotlin.coroutines.Continuation;

/**
 * A flow of values, handed one by one to a collector.
 */
public interface ValueStream<T> {

    Object collect(ValueCollector<? super T> collector, Continuation<?> continuation);
}
