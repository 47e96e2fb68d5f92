package com.alipay.internal;

import kotlin.coroutines.CoroutineContext;

/**
 * Fuses a state flow with a context, buffer capacity and overflow policy.
 */
final class FlowFusion {

    private FlowFusion() {
    }

    static <T> ValueStream<T> fuse(StateFlow<T> flow, CoroutineContext context, int capacity,
                                   OverflowPolicy onBufferOverflow) {
        // A state flow keeps only its latest value, so a buffer or another context changes
        // nothing it emits: it stays itself.
        return flow;
    }
}
