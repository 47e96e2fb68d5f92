/*
 * Weak reference to a WebView that does not keep it alive.
 */
package com.alipay.internal;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {

    public WebViewRef(WebView referent) {
        super(referent);
    }
}
