/*
 * Builds a CancellationException that carries a cause.
 */
package com.alipay.internal;

import java.util.concurrent.CancellationException;

/**
 * Builds a CancellationException with a cause.
 */
final class CancellationExceptions {

    private CancellationExceptions() {
    }

    static CancellationException create(String message, Throwable cause) {
        CancellationException e = new CancellationException(message);
        // CancellationException has no constructor taking a cause, so initCause attaches it.
        e.initCause(cause);
        return e;
    }
}
