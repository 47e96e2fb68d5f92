/*
 * Declares a stream that can be fused with a new context, buffer capacity and overflow policy,
 * yielding a new stream. The nested helper fills in default arguments for fuse.
 */
package com.alipay.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

@InternalApi
public interface FusibleFlow<T> extends ValueStream<T> {
  @NotNull
  ValueStream<T> fuse(@NotNull CoroutineContext context, int capacity, @NotNull OverflowPolicy onBufferOverflow);

  public static final class FusibleFlowDefaults {
    // Fills in the arguments whose bits are set in mask with their defaults.
    public static ValueStream fuseWithDefaults(
        FusibleFlow flow,
        CoroutineContext context,
        int capacity,
        OverflowPolicy onBufferOverflow,
        int mask,
        Object superMarker
    ) {
      // A non-null superMarker signals a super call, which is always rejected.
      if (superMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
      } else {
        // Each mask bit selects one default. For example, mask 5 sets bits 1 and 4, so context
        // becomes EmptyCoroutineContext and the policy SUSPEND, while the given capacity is kept.
        if ((mask & 1) != 0) {
          context = EmptyCoroutineContext.INSTANCE;
        }

        if ((mask & 2) != 0) {
          capacity = -3;
        }

        if ((mask & 4) != 0) {
          onBufferOverflow = OverflowPolicy.SUSPEND;
        }

        return flow.fuse(context, capacity, onBufferOverflow);
      }
    }
  }
}
