package com.alipay.internal;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/** A {@link Fetcher} that opens an asset file as an {@link AssetFileDescriptor}. */
public class AssetDescriptorFetcher implements Fetcher<AssetFileDescriptor> {
    private static final String TAG = "AssetDescriptorFetcher";
    private final AssetManager assetManager;
    private final String assetPath;
    private AssetFileDescriptor data;

    public AssetDescriptorFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public Class<AssetFileDescriptor> dataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public void load(Priority priority, Callback<? super AssetFileDescriptor> callback) {
        try {
            data = assetManager.openFd(assetPath);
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
