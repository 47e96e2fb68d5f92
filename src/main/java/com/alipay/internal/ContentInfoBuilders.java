/*
 * Wraps the Android ContentInfo.Builder constructor in a static factory that takes clip data and a
 * source.
 */
package com.alipay.internal;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoBuilders {
    public static ContentInfo.Builder newBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }
}
