/*
 * Adapts a plain Executor into a coroutine dispatcher that also handles delays and timeouts.
 * Dispatched blocks go to the executor, wrapped by the current TimeSource when one exists and
 * returns a wrapper. If the executor rejects a task, the coroutine's job is cancelled and the
 * block is re-dispatched on a backup dispatcher. Delays and timeouts use the executor's own
 * scheduling only when it is a ScheduledExecutorService and scheduling succeeds; otherwise
 * FallbackExecutor takes over. Equality and hashing follow the identity of the wrapped executor.
 */
package com.alipay.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements DelayProvider {
   @NotNull
   private final Executor executor;

   public ExecutorDispatcher(@NotNull Executor executor) {
      this.executor = executor;
      ExecutorSupport.prepare(this.getExecutor());
   }

   @Override
   @NotNull
   public Executor getExecutor() {
      return this.executor;
   }

   @Override
   public void close() {
      Executor executor = this.getExecutor();
      // Only an ExecutorService can be shut down. For a plain Executor, close does nothing.
      ExecutorService service = executor instanceof ExecutorService ? (ExecutorService)executor : null;
      if (service != null) {
         service.shutdown();
      }

   }

   @Override
   public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
      try {
         Executor executor = this.getExecutor();
         TimeSource timeSource = TimeSources.current();
         // A missing TimeSource or a null wrapper both leave the original block to run unwrapped.
         Runnable task = timeSource != null ? timeSource.wrapTask(block) : null;
         if (task == null) {
            task = block;
         }

         executor.execute(task);
      } catch (RejectedExecutionException e) {
         // The executor refused the task that wrapTask produced, so the current TimeSource is told
         // to untrack it.
         TimeSource timeSource = TimeSources.current();
         if (timeSource != null) {
            timeSource.untrackTask();
         }

         // The job in context is cancelled with an exception carrying the rejection, yet the block
         // still runs on the backup dispatcher, which receives the unwrapped block.
         this.reportRejection(context, e);
         DispatcherProvider.backupDispatcher().dispatch(context, block);
      }

   }

   private final void reportRejection(CoroutineContext context, RejectedExecutionException cause) {
      JobHelpers.cancel(context, CancellationExceptions.create("The task was rejected", cause));
   }

   @Override
   @DeprecationNotice(
      level = Severity.ERROR,
      message = "Deprecated without replacement as an internal method never intended for public use"
   )
   @Nullable
   public Object delay(long timeMillis, @NotNull Continuation<? super Unit> continuation) {
      return DelayProvider.Defaults.delay(this, timeMillis, continuation);
   }

   @Override
   public void scheduleResumeAfterDelay(long timeMillis, @NotNull CancellableSuspension<? super Unit> continuation) {
      Executor executor = this.getExecutor();
      ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService)executor : null;
      // A null future means either the executor cannot schedule or scheduleOn caught a rejection.
      // In both cases the whole delay goes to FallbackExecutor.
      ScheduledFuture<?> future = service != null ? this.scheduleOn(service, new ResumeRunnable(this, continuation), continuation.getContext(), timeMillis) : null;
      if (future != null) {
         JobHelpers.cancelFutureOnCancel(continuation, future);
      } else {
         FallbackExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
      }

   }

   @Override
   @NotNull
   public Disposable invokeOnTimeout(long timeMillis, @NotNull Runnable block, @NotNull CoroutineContext context) {
      Executor executor = this.getExecutor();
      ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService)executor : null;
      ScheduledFuture<?> future = service != null ? this.scheduleOn(service, block, context, timeMillis) : null;
      // Returns a FutureDisposable around the scheduled task, or the fallback's disposable when
      // scheduling was impossible or rejected.
      return future != null ? new FutureDisposable(future) : FallbackExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
   }

   /**
    * Returns null instead of throwing when the service rejects the task, after cancelling the job
    * in context. Both callers treat null as the cue to use FallbackExecutor.
    */
   private final ScheduledFuture<?> scheduleOn(ScheduledExecutorService service, Runnable block, CoroutineContext context, long timeMillis) {
      ScheduledFuture<?> future;
      try {
         future = service.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
      } catch (RejectedExecutionException e) {
         this.reportRejection(context, e);
         future = null;
      }

      return future;
   }

   @Override
   @NotNull
   public String toString() {
      return this.getExecutor().toString();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Equal only when both wrap the very same executor instance, compared by reference,
      // consistent with the identity hash below.
      return other instanceof ExecutorDispatcher && ((ExecutorDispatcher)other).getExecutor() == this.getExecutor();
   }

   @Override
   public int hashCode() {
      return System.identityHashCode(this.getExecutor());
   }
}
