package com.alipay.internal;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;

/**
 * The job of a coroutine, found in its context under KEY.
 */
public interface CoroutineJob extends CoroutineContext.Element {

    CoroutineContext.Key<CoroutineJob> KEY = new CoroutineContext.Key<CoroutineJob>() {};

    void cancel(CancellationException cause);
}
