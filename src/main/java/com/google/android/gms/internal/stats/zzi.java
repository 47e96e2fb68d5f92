/*
 * Unchecked exception with an optional message and no state or behaviour of its own.
 */
package com.google.android.gms.internal.stats;

import org.jetbrains.annotations.Nullable;

public final class zzi extends RuntimeException {
    public zzi() {
    }

    public zzi(@Nullable String message) {
        super(message);
    }
}
