package com.alipay.internal;

/**
 * The task scheduler's worker threads.
 */
final class TaskScheduler {

    private TaskScheduler() {
    }

    static class Worker extends Thread {

        private final long startNanos = System.nanoTime();

        // Set while the worker runs CPU work, during which it must not block.
        volatile boolean marked;

        boolean isMarked() {
            return marked;
        }

        // Milliseconds since the worker was made.
        long workerTime() {
            return (System.nanoTime() - startNanos) / 1_000_000L;
        }
    }
}
