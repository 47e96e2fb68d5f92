/*
 * Abstract Kotlin Throwable-to-Unit function; subclasses handle cancellation in onCancellation,
 * whose cause may be null.
 */
package com.alipay.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public abstract class CancelHandler2 extends CancelHandlerBase implements Function1<Throwable, Unit> {
    public abstract void onCancellation(@Nullable Throwable cause);
}
