package com.alipay.internal;

import kotlin.Unit;

/**
 * Resumes a delayed continuation once its delay is over.
 */
final class ResumeRunnable implements Runnable {

    private final CancellableSuspension<? super Unit> continuation;

    ResumeRunnable(ExecutorDispatcher dispatcher, CancellableSuspension<? super Unit> continuation) {
        // It runs on the dispatcher's own executor, so the continuation resumes right there.
        this.continuation = continuation;
    }

    @Override
    public void run() {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
