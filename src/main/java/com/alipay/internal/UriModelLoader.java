/*
 * Builds load data for Uris by pairing a ModelKey with a fetcher from UriFetchers. The nested
 * factory creates a new loader on each build call and has nothing to release at teardown.
 */
package com.alipay.internal;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s for supported {@link Uri}s.
 */
public class UriModelLoader implements ModelDataLoader<Uri, InputStream> {

  private final Context context;

  public UriModelLoader(Context context) {
    // Keeps the application context, so the loader does not hold on to the context it was given.
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelDataLoader.LoadData<InputStream> buildLoadData(
      Uri uri, int width, int height, Options options) {
    // Sizes that UriSupport rejects yield null, meaning this loader offers no data for that
    // request.
    if (UriSupport.isSupportedSize(width, height)) {
      return new LoadData<>(new ModelKey(uri), UriFetchers.create(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    return UriSupport.isSupportedUri(uri);
  }

  /**
   * Factory for loading {@link InputStream}s from Uris.
   */
  public static class UriLoaderFactory implements ModelDataLoaderFactory<Uri, InputStream> {
    private final Context context;

    public UriLoaderFactory(Context context) {
      this.context = context;
    }

    @Override
    public ModelDataLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
      return new UriModelLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
