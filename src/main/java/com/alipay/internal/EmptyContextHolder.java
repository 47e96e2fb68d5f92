/*
 * Singleton coroutine scope whose context is the empty coroutine context, with no job or
 * dispatcher; the private constructor leaves INSTANCE as the only instance.
 */
package com.alipay.internal;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

@SingletonMarker
public final class EmptyContextHolder implements CoroutineScope {
    @NotNull
    public static final EmptyContextHolder INSTANCE = new EmptyContextHolder();

    private EmptyContextHolder() {
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
