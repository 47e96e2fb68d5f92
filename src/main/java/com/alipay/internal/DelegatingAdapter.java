package com.alipay.internal;

import org.jetbrains.annotations.NotNull;

final class DelegatingAdapter<E> implements EventConsumer {

    @ExposedField
    @NotNull
    public final EventTarget<Outcome<? extends E>> delegate;

    public DelegatingAdapter(@NotNull EventTarget<? super Outcome<? extends E>> delegate) {
        // The unchecked cast lets a target of any supertype of Outcome fit the narrower field.
        this.delegate = (EventTarget) delegate;
    }

    @Override
    public void accept(@NotNull Event<?> event, int key) {
        // Forwards event and key unchanged, with no filtering.
        delegate.accept(event, key);
    }
}
