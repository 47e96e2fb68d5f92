package com.alipay.internal;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/** A {@link Fetcher} that opens a {@link Uri} through a {@link ContentResolver}. */
public abstract class ContentResolverFetcher<T> implements Fetcher<T> {
    private static final String TAG = "ContentResolverFetcher";
    private final ContentResolver contentResolver;
    private final Uri uri;
    private T data;

    public ContentResolverFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Class<T> getDataClass();

    protected abstract void close(T data) throws IOException;

    protected abstract T openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public Class<T> dataClass() {
        return getDataClass();
    }

    @Override
    public void load(Priority priority, Callback<? super T> callback) {
        try {
            data = openResource(uri, contentResolver);
        } catch (FileNotFoundException e) {
            callback.onFailed(e);
            return;
        }
        callback.onReady(data);
    }

    @Override
    public void cleanup() {
        if (data != null) {
            try {
                close(data);
            } catch (IOException e) {
                Log.d(TAG, "close failed: " + e);
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public DataSource dataSource() {
        return DataSource.LOCAL;
    }
}
