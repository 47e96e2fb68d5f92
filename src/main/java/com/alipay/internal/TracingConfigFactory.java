/*
 * Static helper returning a new WebView TracingConfig.Builder on each call.
 */
package com.alipay.internal;

import android.webkit.TracingConfig;

public final class TracingConfigFactory {
    public static TracingConfig.Builder create() {
        return new TracingConfig.Builder();
    }
}
