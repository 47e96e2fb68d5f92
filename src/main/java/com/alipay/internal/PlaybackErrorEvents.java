/*
 * Returns a fresh, empty builder for Android PlaybackErrorEvent objects on each call.
 */
package com.alipay.internal;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorEvents {
    public static PlaybackErrorEvent.Builder newBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
