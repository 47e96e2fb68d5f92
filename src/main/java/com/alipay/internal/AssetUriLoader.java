package com.alipay.internal;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads asset-backed Uris through an AssetFetcherFactory, which decides the Data type produced.
 */
public class AssetUriLoader<Data> implements ModelDataLoader<Uri, Data> {
  private static final int PREFIX_LENGTH = 22;
  private final AssetManager assetManager;
  private final AssetFetcherFactory<Data> factory;

  /**
   * Factory for producing {@link AssetFileDescriptor}s from {@link Uri}s pointing to asset files.
   */
  public static class AssetFileDescriptorFactory implements ModelDataLoaderFactory<Uri, AssetFileDescriptor>,
      AssetFetcherFactory<AssetFileDescriptor> {
    private final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelDataLoader<Uri, AssetFileDescriptor> build(LoaderRegistry multiFactory) {
      // Each build returns a new loader that shares this factory's AssetManager.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public Fetcher<AssetFileDescriptor> createFetcher(AssetManager assetManager, String path) {
      return new AssetDescriptorFetcher(assetManager, path);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for producing {@link InputStream}s from {@link Uri}s pointing to asset files.
   */
  public static class AssetStreamFactory implements ModelDataLoaderFactory<Uri, InputStream>,
      AssetFetcherFactory<InputStream> {

    private final AssetManager assetManager;

    public AssetStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelDataLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public Fetcher<InputStream> createFetcher(AssetManager assetManager, String path) {
      return new AssetStreamFetcher(assetManager, path);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * An interface for loading data using an {@link AssetManager}.
   *
   * @param <Data> The type of data that will be loaded and returned.
   */
  public interface AssetFetcherFactory<Data> {
    Fetcher<Data> createFetcher(AssetManager assetManager, String path);
  }

  /**
   * @param assetManager An {@link AssetManager} to fetch assets from.
   * @param factory      An {@link AssetFetcherFactory} to produce Fetchers for {@link Uri}s.
   */
  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    this.factory = factory;
  }

  @Override
  public ModelDataLoader.LoadData<Data> buildLoadData(Uri model, int width, int height,
      Options options) {
    return new ModelDataLoader.LoadData<>(new ModelKey(model), factory.createFetcher(assetManager, model.toString()
        .substring(PREFIX_LENGTH)));
  }

  @Override
  public boolean handles(Uri model) {
    // Accepts file URIs whose first path segment is android_asset; the isEmpty check keeps get(0)
    // from failing on an empty path.
    return "file".equals(model.getScheme())
        && !model.getPathSegments().isEmpty()
        && ANDROID_ASSET_AUTHORITY.equals(model.getPathSegments().get(0));
  }

  private static final String ANDROID_ASSET_AUTHORITY = "android_asset";
  private static final String ASSET_URL_PREFIX = "file:///android_asset/";
}
