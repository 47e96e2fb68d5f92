package com.alipay.internal;

import android.content.ContentResolver;
import android.net.Uri;

public final class UriSupport {
    private UriSupport() {
    }

    /** A real target size: both sides positive. */
    public static boolean isSupportedSize(int width, int height) {
        return width > 0 && height > 0;
    }

    /** Uris a ContentResolver can open as a stream: content, file and android.resource. */
    public static boolean isSupportedUri(Uri uri) {
        String scheme = uri.getScheme();
        return ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }
}
