/*
 * Unchecked exception whose only constructor takes a message and a cause, both annotated non-null.
 */
package com.alipay.internal;

import org.jetbrains.annotations.NotNull;

@ClassMarker
public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(@NotNull String message, @NotNull Throwable cause) {
        super(message, cause);
    }
}
