/*
 * Builds a fetcher that reads a Uri through a ContentResolver by filling in
 * ContentResolverFetcher's three callbacks: the data class, opening a stream, and closing it.
 */
package com.alipay.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class UriFetchers {
    private UriFetchers() {
    }

    /** A fetcher that opens the Uri as a stream through the context's ContentResolver. */
    public static Fetcher<InputStream> create(Context context, Uri uri) {
        // The resolver is taken from the context once, when the fetcher is built.
        return new ContentResolverFetcher<InputStream>(context.getContentResolver(), uri) {
            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            protected void close(InputStream data) throws IOException {
                // Closes the stream that openResource returned.
                data.close();
            }

            @Override
            protected InputStream openResource(Uri uri, ContentResolver contentResolver)
                    throws FileNotFoundException {
                InputStream inputStream = contentResolver.openInputStream(uri);
                // openInputStream can return null; turning that into FileNotFoundException makes
                // the load fail instead of passing null on.
                if (inputStream == null) {
                    throw new FileNotFoundException("InputStream is null for: " + uri);
                }
                return inputStream;
            }
        };
    }
}
