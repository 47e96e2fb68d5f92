/*
 * Opens one asset through an AssetManager as a file descriptor, through LocalFetcher's open and
 * close hooks; the manager and path are fixed at construction.
 */
package com.alipay.internal;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

/** A {@link Fetcher} that opens an asset file as an {@link AssetFileDescriptor}. */
public class AssetDescriptorFetcher extends LocalFetcher<AssetFileDescriptor> {
    private final AssetManager assetManager;
    private final String assetPath;

    public AssetDescriptorFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public Class<AssetFileDescriptor> dataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    protected AssetFileDescriptor open() throws IOException {
        // openFd fails with an IOException for an asset stored compressed in the package.
        return assetManager.openFd(assetPath);
    }

    @Override
    protected void close(AssetFileDescriptor data) throws IOException {
        // Closing the descriptor releases the file it holds open.
        data.close();
    }
}
