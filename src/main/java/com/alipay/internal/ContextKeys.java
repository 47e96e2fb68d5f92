package com.alipay.internal;

import android.content.Context;

/** Cache keys for a {@link Context}. */
public final class ContextKeys {
    private ContextKeys() {
    }

    /** A key for the application the context belongs to, by its package name. */
    public static CacheKey keyFor(Context context) {
        return new ModelKey(context.getPackageName());
    }
}
