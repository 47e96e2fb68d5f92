/*
 * load opens the data and reports it through onReady, or reports the IOException through onFailed.
 * cleanup closes whatever load opened and logs a close failure instead of throwing. Subclasses
 * supply only open and close.
 */
package com.alipay.internal;

import android.util.Log;

import com.bumptech.glide.load.DataSource;

import java.io.IOException;

/** A {@link Fetcher} of local data: opens it on load and closes it on cleanup. */
public abstract class LocalFetcher<T> implements Fetcher<T> {
    private static final String TAG = "LocalFetcher";
    /**
     * Set only when open succeeds; after a failed open it stays null, so cleanup closes nothing.
     */
    private T data;

    protected abstract T open() throws IOException;

    protected abstract void close(T data) throws IOException;

    @Override
    public void load(Priority priority, Callback<? super T> callback) {
        try {
            data = open();
        } catch (IOException e) {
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

    /**
     * load finishes within the call, so there is nothing to cancel.
     */
    @Override
    public void cancel() {
    }

    @Override
    public DataSource dataSource() {
        return DataSource.LOCAL;
    }
}
