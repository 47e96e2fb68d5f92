/*
 * Adapts a Kotlin Function1 into a cancel handler. invoke forwards the cause, which may be null,
 * to onCancel, which calls the stored function, and then returns Unit.
 */
package com.alipay.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CancelHandler extends CancelHandlerBase {
	@NotNull
	private final Function1<Throwable, Unit> handler;

	public CancelHandler(@NotNull Function1<? super Throwable, Unit> handler) {
	this.handler = (Function1)handler;
	}

	@Override
	public Unit invoke(Throwable cause) {
	this.onCancel(cause);
	return Unit.INSTANCE;
	}

	@Override
	public void onCancel(@Nullable Throwable cause) {
	this.handler.invoke(cause);
	}
}
