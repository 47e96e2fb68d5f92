/*
 * Wraps a scheduled Future so disposing cancels it.
 */
package com.alipay.internal;

import java.util.concurrent.Future;

/**
 * Disposing cancels the scheduled future.
 */
final class FutureDisposable implements Disposable {

    private final Future<?> future;

    FutureDisposable(Future<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        // false never interrupts a running task; only a pending one is stopped.
        future.cancel(false);
    }
}
