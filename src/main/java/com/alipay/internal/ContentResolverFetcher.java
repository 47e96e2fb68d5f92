/*
 * Base for fetchers that open a content Uri: subclasses name the data class and open the resource,
 * and this class feeds both into LocalFetcher's dataClass and open hooks.
 */
package com.alipay.internal;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;

/** A {@link Fetcher} that opens a {@link Uri} through a {@link ContentResolver}. */
public abstract class ContentResolverFetcher<T> extends LocalFetcher<T> {
    private final ContentResolver contentResolver;
    private final Uri uri;

    public ContentResolverFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Class<T> getDataClass();

    /**
     * May throw FileNotFoundException when the resolver cannot open the Uri.
     */
    protected abstract T openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public Class<T> dataClass() {
        return getDataClass();
    }

    @Override
    protected T open() throws FileNotFoundException {
        return openResource(uri, contentResolver);
    }
}
