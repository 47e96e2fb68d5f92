/*
 * Forwards every accept call, with its event and key unchanged, to a wrapped consumer. The
 * constructor widens that consumer's generic type through a raw cast.
 */
package com.alipay.internal;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

final class DelegatingAdapter<E> implements EventConsumer<Outcome<? extends E>> {

    @JvmField
    @NotNull
    public final EventConsumer<Outcome<? extends E>> delegate;

    public DelegatingAdapter(@NotNull EventConsumer<? super Outcome<? extends E>> delegate) {
        this.delegate = (EventConsumer) delegate;
    }

    @Override
    public void accept(@NotNull Event<?> event, int key) {
        delegate.accept(event, key);
    }
}
