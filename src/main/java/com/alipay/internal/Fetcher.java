package com.alipay.internal;

import com.bumptech.glide.load.DataSource;

/** Loads one piece of data of type T and hands it to a callback. */
public interface Fetcher<T> {
    Class<T> dataClass();

    void cleanup();

    void cancel();

    DataSource dataSource();

    void load(Priority priority, Callback<? super T> callback);

    interface Callback<T> {
        void onReady(T data);

        void onFailed(Exception e);
    }
}
