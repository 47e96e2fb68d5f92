/*
 * Read-only state flow view that forwards collect, getValue and getReplayCache to the wrapped
 * StateFlow. It adds fusion support by handing itself, not the delegate, to FlowFusion.fuse.
 */
package com.alipay.internal;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DelegatingFlow<T> implements StateFlow<T>, ValueStream<T>, FusibleFlow<T> {
    private final StateFlow<T> delegate;

    @Nullable
    private final CoroutineScope scope;

    public DelegatingFlow(@NotNull StateFlow<? extends T> stateFlow, @Nullable CoroutineScope scope) {
        this.scope = scope;
        // The unchecked cast turns the covariant parameter into StateFlow<T> so the forwarding
        // methods can return T; this class only reads values out of it.
        delegate = (StateFlow<T>) stateFlow;
    }

    @Nullable
    @Override
    public Object collect(@NotNull ValueCollector<? super T> flowCollector,
                          @NotNull Continuation<?> uCont) {
        return delegate.collect(flowCollector, uCont);
    }

    @NotNull
    @Override
    public ValueStream<T> fuse(@NotNull CoroutineContext coroutineContext, int i,
                             @NotNull OverflowPolicy bufferOverflow) {
        // FlowFusion receives this wrapper along with the new context, capacity i and overflow
        // policy.
        return FlowFusion.fuse(this, coroutineContext, i, bufferOverflow);
    }

    @NotNull
    @Override
    public List<T> getReplayCache() {
        return delegate.getReplayCache();
    }

    @Override
    public T getValue() {
        return delegate.getValue();
    }
}
