/*
 * Checks that ExecutorDispatcher runs dispatched work on its executor's thread, that a timeout
 * task disposed before it fires never runs, and that a live timeout waits at least its delay. The
 * dispatcher is closed in finally, whatever the outcome.
 */
package com.alipay.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class ExecutorDispatcherTest {

    @Test
    public void runsTaskOnItsExecutorAndDelayedOneAfterTheDelay() throws Exception {
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(
                Executors.newSingleThreadScheduledExecutor(task -> new Thread(task, "dispatcher-test")));
        try {
            CompletableFuture<String> ran = new CompletableFuture<>();
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.complete(Thread.currentThread().getName()));
            assertEquals("dispatcher-test", ran.get(5, TimeUnit.SECONDS));

            AtomicBoolean disposedRan = new AtomicBoolean();
            // Disposed at once, 100 ms before it would fire; it is checked only after the 300 ms
            // task has run, by which time it would have fired had disposing failed.
            dispatcher.invokeOnTimeout(100, () -> disposedRan.set(true), EmptyCoroutineContext.INSTANCE).dispose();
            long start = System.nanoTime();
            CompletableFuture<Long> delayed = new CompletableFuture<>();
            dispatcher.invokeOnTimeout(300, () -> delayed.complete(System.nanoTime() - start),
                    EmptyCoroutineContext.INSTANCE);
            assertTrue(TimeUnit.NANOSECONDS.toMillis(delayed.get(5, TimeUnit.SECONDS)) >= 300);
            assertFalse(disposedRan.get());
        } finally {
            dispatcher.close();
        }
    }
}
