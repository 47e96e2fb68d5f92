package com.alipay.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A dispatcher that can resume a continuation, or run a block, after a delay.
 */
public interface DelayProvider {

    Object delay(long timeMillis, Continuation<? super Unit> continuation);

    void scheduleResumeAfterDelay(long timeMillis, CancellableSuspension<? super Unit> continuation);

    Disposable invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context);

    final class Defaults {

        private Defaults() {
        }

        // No delay returns Unit at once; otherwise the caller suspends until the provider resumes it.
        public static Object delay(DelayProvider provider, long timeMillis, Continuation<? super Unit> continuation) {
            if (timeMillis <= 0) {
                return Unit.INSTANCE;
            }
            provider.scheduleResumeAfterDelay(timeMillis, new CancellableWrapper<Unit>(continuation.getContext(), continuation));
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
    }
}
