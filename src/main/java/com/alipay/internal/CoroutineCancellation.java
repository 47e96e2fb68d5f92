/*
 * A CancellationException that can carry the job it concerns and can produce a copy whose cause is
 * the original instance.
 */
package com.alipay.internal;

import java.util.concurrent.CancellationException;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineCancellation extends CancellationException implements CopyableException<CoroutineCancellation> {
    /**
     * Because the field is transient, the job is left out of Java serialization and is null after
     * deserialization.
     */
    @JvmField
    @Nullable
    public final transient CoroutineJob job;

    public CoroutineCancellation(@NotNull String message) {
        this(message, null);
    }

    public CoroutineCancellation(@NotNull String message, @Nullable CoroutineJob job) {
        super(message);
        this.job = job;
    }

    @NotNull
    @Override
    public CoroutineCancellation copy() {
        // A null message becomes an empty string to meet the @NotNull constructor. initCause then
        // links the copy back to this instance.
        CoroutineCancellation e = new CoroutineCancellation(getMessage() == null ? "" : getMessage(), job);
        e.initCause(this);
        return e;
    }
}
