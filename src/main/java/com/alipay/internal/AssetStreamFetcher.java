/*
 * Opens one asset through an AssetManager as an InputStream, through LocalFetcher's open and close
 * hooks; the manager and path are fixed at construction.
 */
package com.alipay.internal;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** A {@link Fetcher} that opens an asset file as an {@link InputStream}. */
public class AssetStreamFetcher extends LocalFetcher<InputStream> {
    private final AssetManager assetManager;
    private final String assetPath;

    public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public Class<InputStream> dataClass() {
        return InputStream.class;
    }

    @Override
    protected InputStream open() throws IOException {
        // Unlike openFd, open also reads compressed assets; an absent path throws an IOException.
        return assetManager.open(assetPath);
    }

    @Override
    protected void close(InputStream data) throws IOException {
        data.close();
    }
}
