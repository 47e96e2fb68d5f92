package com.google.android.gms.internal.stats;

import com.alipay.internal.CanBeNull;

/**
 * Unchecked, so throwing it needs no throws clause; the message may be null.
 */
public final class zzi extends RuntimeException {
    public zzi() {
    }

    public zzi(@CanBeNull String message) {
        super(message);
    }
}
