/*
 * Groups thread helpers for the task scheduler. They create a blocking event loop bound to the
 * caller's thread, check and read worker state, run the current thread's next event, and invoke a
 * block directly.
 */
package com.alipay.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ThreadingUtilsKt {
   @NotNull
   public static final EventLoopBase currentThreadLoop() {
      // Each call builds a new loop for the current thread; nothing is cached.
      return new BlockingEventLoop(Thread.currentThread());
   }

   @BlockingApi
   @SchedulerApi
   @InternalApi
   public static final boolean isMarkedWorker(@NotNull Thread thread) {
      // A thread that is not a scheduler worker is never marked.
      if (!(thread instanceof TaskScheduler.Worker)) {
         return false;
      }
      return ((TaskScheduler.Worker) thread).isMarked();
   }

   @InternalApi
   public static final long nextEventTime() {
      EventLoopBase loop = LoopHolder.INSTANCE.currentOrNull();
      // With no event loop on this thread the result is Long.MAX_VALUE. Otherwise the loop
      // processes one event and its return value is passed on.
      return loop != null ? loop.processNextEvent() : Long.MAX_VALUE;
   }

   @BlockingApi
   @SchedulerApi
   @InternalApi
   public static final long currentWorkerTime() {
      Thread thread = Thread.currentThread();
      if (thread instanceof TaskScheduler.Worker) {
         return ((TaskScheduler.Worker)thread).workerTime();
      } else {
         throw new IllegalStateException("Expected CoroutineScheduler.Worker, but got " + thread);
      }
   }

   public static final void runBlock(@NotNull Function0<Unit> block) {
      // Runs the block synchronously on the caller's thread.
      block.invoke();
   }
}
