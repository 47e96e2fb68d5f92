package com.alipay.internal;

import java.util.concurrent.Executor;
import kotlin.coroutines.CoroutineContext;

/**
 * A dispatcher that runs its tasks on an executor.
 */
public abstract class ExecutorDispatcherBase {

    public abstract Executor getExecutor();

    public abstract void close();

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
