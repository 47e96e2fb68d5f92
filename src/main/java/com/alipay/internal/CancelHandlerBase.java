package com.alipay.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A handler run with the cause when a suspension is cancelled.
 */
abstract class CancelHandlerBase implements Function1<Throwable, Unit> {

    public abstract void onCancel(Throwable cause);
}
