package com.alipay.internal;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The shared dispatcher, on one daemon thread, for delays and tasks that no other executor takes.
 */
final class FallbackExecutor {

    static final ExecutorDispatcher INSTANCE = new ExecutorDispatcher(new ScheduledThreadPoolExecutor(1, task -> {
        Thread thread = new Thread(task, "FallbackExecutor");
        thread.setDaemon(true);
        return thread;
    }));

    private FallbackExecutor() {
    }
}
