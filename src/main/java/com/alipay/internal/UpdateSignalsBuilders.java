/*
 * Static helper that creates a new UpdateSignalsRequest.Builder for the given Uri on every call.
 */
package com.alipay.internal;

import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;

public final class UpdateSignalsBuilders {
    public static UpdateSignalsRequest.Builder newBuilder(Uri uri) {
        return new UpdateSignalsRequest.Builder(uri);
    }
}
