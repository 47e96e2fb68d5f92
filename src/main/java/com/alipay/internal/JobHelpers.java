package com.alipay.internal;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

/**
 * Cancelling jobs, and tying a future to a continuation's cancel.
 */
final class JobHelpers {

    private JobHelpers() {
    }

    // Cancels the job of the context; a context without a job has nothing to cancel.
    static void cancel(CoroutineContext context, CancellationException cause) {
        CoroutineJob job = context.get(CoroutineJob.KEY);
        if (job != null) {
            job.cancel(cause);
        }
    }

    static void cancelFutureOnCancel(CancellableSuspension<?> continuation, Future<?> future) {
        continuation.invokeOnCancellation(new CancelHandler(cause -> {
            future.cancel(false);
            return Unit.INSTANCE;
        }));
    }
}
