/*
 * Static helper that wraps a Slice in a new credentials RemoteEntry.
 */
package com.alipay.internal;

import android.app.slice.Slice;
import android.service.credentials.RemoteEntry;

public final class RemoteEntryFactory {
    public static RemoteEntry create(Slice slice) {
        return new RemoteEntry(slice);
    }
}
