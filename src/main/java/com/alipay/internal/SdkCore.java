package com.alipay.internal;

import android.content.Context;

/** The shared state behind {@link SdkController}: enabled once initialized, until cleared. */
public class SdkCore {
    private static final String NAME = "SdkCore";
    private Context context;

    public void initialize(Context context) {
        this.context = context;
    }

    public String name() {
        return NAME;
    }

    public boolean isEnabled() {
        return context != null;
    }

    public void clearState() {
        context = null;
    }
}
