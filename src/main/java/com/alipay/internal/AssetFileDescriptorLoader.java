/*
 * Opens a read-only AssetFileDescriptor for one Uri through a ContentResolver. It does this by
 * overriding ContentResolverFetcher to name the data class, open the descriptor and close it.
 */
package com.alipay.internal;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens an {@link android.content.res.AssetFileDescriptor} for a given {@link android.net.Uri}
 * from a {@link android.content.ContentResolver}.
 */
public final class AssetFileDescriptorLoader extends ContentResolverFetcher<AssetFileDescriptor> {

    public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    protected void close(AssetFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    protected AssetFileDescriptor openResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        // openAssetFileDescriptor can return null instead of throwing, so null is turned into
        // FileNotFoundException and callers get one failure path.
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        // The result is never null, so close can call data.close() without a null check.
        return assetFileDescriptor;
    }
}
