package com.alipay.internal;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/** A {@link Fetcher} that opens an asset file as an {@link InputStream}. */
public class AssetStreamFetcher implements Fetcher<InputStream> {
    private static final String TAG = "AssetStreamFetcher";
    private final AssetManager assetManager;
    private final String assetPath;
    private InputStream data;

    public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public Class<InputStream> dataClass() {
        return InputStream.class;
    }

    @Override
    public void load(Priority priority, Callback<? super InputStream> callback) {
        try {
            data = assetManager.open(assetPath);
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
                data.close();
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
