package com.alipay.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Prepares an executor for a dispatcher.
 */
final class ExecutorSupport {

    private ExecutorSupport() {
    }

    // A cancelled delayed task then leaves the queue at once instead of waiting out its delay.
    static void prepare(Executor executor) {
        if (executor instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) executor).setRemoveOnCancelPolicy(true);
        }
    }
}
