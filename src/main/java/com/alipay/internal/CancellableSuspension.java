package com.alipay.internal;

import kotlin.coroutines.Continuation;

/**
 * A continuation that can be cancelled; the handler given to invokeOnCancellation runs then.
 */
interface CancellableSuspension<T> extends Continuation<T> {

    void invokeOnCancellation(CancelHandlerBase handler);
}
