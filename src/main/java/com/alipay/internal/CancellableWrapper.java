package com.alipay.internal;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

final class CancellableWrapper<T> extends AbstractCancellable<T> {
    public CancellableWrapper(@NotNull CoroutineContext parentContext, @NotNull Continuation<? super T> uCont) {
        super(parentContext, uCont);
    }

    @Override
    public boolean handleFailure(@NotNull Throwable cause) {
        // A CancellationException counts as handled and cancels nothing. Any other cause goes to
        // cancelWithCause.
        if (cause instanceof CancellationException) {
            return true;
        }
        return cancelWithCause(cause);
    }
}
