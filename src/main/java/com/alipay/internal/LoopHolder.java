package com.alipay.internal;

/**
 * Holds the event loop bound to the current thread.
 */
final class LoopHolder {

    static final LoopHolder INSTANCE = new LoopHolder();

    private LoopHolder() {
    }

    // No event loop is bound to a thread in this program.
    EventLoopBase currentOrNull() {
        return null;
    }
}
