package com.alipay.internal;

import com.bumptech.glide.load.DataSource;

/** Builds the callback that shows a loaded resource, by where it came from. */
public interface RequestListenerFactory<R> {
    DrawableRequestCallback<R> build(DataSource dataSource, boolean isFirstResource);
}
