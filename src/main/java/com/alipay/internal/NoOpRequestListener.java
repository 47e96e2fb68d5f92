package com.alipay.internal;

import com.bumptech.glide.load.DataSource;

/**
 * A utility class that does nothing.
 *
 * @param <R> The type of resource that may be transcoded.
 */
public class NoOpRequestListener<R> implements DrawableRequestCallback<R> {

  /**
   * A single stateless instance serves every R. The unchecked cast is sound because no member
   * depends on R.
   */
  @SuppressWarnings("unchecked")
  static final NoOpRequestListener<?> EMPTY_LISTENER = new NoOpRequestListener<>();

  @SuppressWarnings("unchecked")
  private static final RequestListenerFactory<?> EMPTY_FACTORY = new NoOpFactory<>();

  /**
   * Returns an empty {@link DrawableRequestCallback}.
   *
   * @param <R> The type of resource that may be transcoded.
   */
  public static <R> DrawableRequestCallback<R> emptyListener() {
    return (DrawableRequestCallback<R>) EMPTY_LISTENER;
  }

  /**
   * Returns an empty {@link RequestListenerFactory}.
   *
   * @param <R> The type of resource that may be transcoded.
   */
  public static <R> RequestListenerFactory<R> emptyFactory() {
    return (RequestListenerFactory<R>) EMPTY_FACTORY;
  }

  @Override
  public boolean onResourceReady(
    Object model, DrawableRequestCallback.DrawableTarget target) {
    // Always returns false and reads neither argument.
    return false;
  }

  public static class NoOpFactory<R> implements RequestListenerFactory<R> {

    @Override
    public DrawableRequestCallback<R> build(DataSource dataSource, boolean isFirstResource) {
      // Ignores dataSource and isFirstResource and returns the shared listener.
      return emptyListener();
    }
  }
}
