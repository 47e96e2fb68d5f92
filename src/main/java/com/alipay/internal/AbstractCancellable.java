/*
 * Holds the caller's continuation together with a given context and passes each result straight
 * through to it. Cancellation uses a single handler slot that invokeOnCancellation fills.
 * cancelWithCause fires that handler and then fails the caller, and it returns true every time.
 * Subclasses decide what handleFailure does.
 */
package com.alipay.internal;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Wraps the caller's continuation in the given context; a cancel runs the cancel handler and
 * resumes the caller with the cause.
 */
abstract class AbstractCancellable<T> implements CancellableSuspension<T> {

    private final CoroutineContext context;
    private final Continuation<? super T> uCont;
    /**
     * Only one handler is kept, because each invokeOnCancellation call replaces the previous one.
     * The field is volatile so that a cancel on another thread sees the latest stored handler.
     */
    private volatile CancelHandlerBase cancelHandler;

    AbstractCancellable(CoroutineContext parentContext, Continuation<? super T> uCont) {
        this.context = parentContext;
        this.uCont = uCont;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        uCont.resumeWith(result);
    }

    @Override
    public void invokeOnCancellation(CancelHandlerBase handler) {
        cancelHandler = handler;
    }

    public abstract boolean handleFailure(Throwable cause);

    public boolean cancelWithCause(Throwable cause) {
        // The field is read once into a local, so the null check and the call use the same handler
        // even if it is replaced in between.
        CancelHandlerBase handler = cancelHandler;
        if (handler != null) {
            handler.invoke(cause);
        }
        uCont.resumeWith(ResultKt.createFailure(cause));
        return true;
    }
}
