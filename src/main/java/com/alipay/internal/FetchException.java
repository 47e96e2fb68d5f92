package com.alipay.internal;

import java.util.List;

/** A failed fetch; each cause is kept as a suppressed exception. */
public class FetchException extends Exception {
    public FetchException(String message, List<Throwable> causes) {
        super(message);
        for (Throwable cause : causes) {
            addSuppressed(cause);
        }
    }
}
