/*
 * Holds a throwable and rethrows it on every emit call, whatever value is passed, so collecting
 * into this always fails with it.
 */
package com.alipay.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FailedResult implements ValueCollector<Object> {
   @JvmField
   @NotNull
   public final Throwable throwable;

   public FailedResult(@NotNull Throwable throwable) {
      this.throwable = throwable;
   }

   @Override
   @Nullable
   public Object emit(@Nullable Object value, @NotNull Continuation<? super Unit> continuation) {
      // sneakyThrow never returns normally; the throw keyword only satisfies the compiler.
      throw sneakyThrow(this.throwable);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
