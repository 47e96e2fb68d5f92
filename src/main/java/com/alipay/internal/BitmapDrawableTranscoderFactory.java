/*
 * Wraps another listener factory so that the listeners it builds accept resources of type R. Each
 * ready R is turned into a Bitmap by the subclass's toBitmap and wrapped in a BitmapDrawable that
 * uses the target view's Resources. It is then handed to the Drawable listener built for the same
 * data source and first-resource flag. Subclasses supply only the conversion.
 */
package com.alipay.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link RequestListenerFactory} that converts resources that can be
 * transcoded to {@link android.graphics.Bitmap} into {@link android.graphics.drawable.BitmapDrawable}s.
 *
 * @param <R> The type of resource that may be transcoded.
 */
public abstract class BitmapDrawableTranscoderFactory<R> implements RequestListenerFactory<R> {

  private final RequestListenerFactory<Drawable> drawableFactory;

  public BitmapDrawableTranscoderFactory(RequestListenerFactory<Drawable> drawableFactory) {
    this.drawableFactory = drawableFactory;
  }

  @Override
  public DrawableRequestCallback<R> build(DataSource dataSource, boolean isFirstResource) {
    DrawableRequestCallback<Drawable> drawableListener =
        drawableFactory.build(dataSource, isFirstResource);
    return new BitmapDrawableListener(drawableListener);
  }

  /**
   * Subclass hook that yields the Bitmap to display; it is called once for each onResourceReady.
   */
  protected abstract Bitmap toBitmap(R resource);

  private final class BitmapDrawableListener implements DrawableRequestCallback<R> {
    private final DrawableRequestCallback<Drawable> drawableListener;

    BitmapDrawableListener(DrawableRequestCallback<Drawable> drawableListener) {
      this.drawableListener = drawableListener;
    }

    @Override
    public boolean onResourceReady(
        R resource, DrawableRequestCallback.DrawableTarget target) {
      // The target's view supplies the Resources, so the BitmapDrawable takes that view's display
      // metrics.
      Resources resources = target.getView().getResources();
      BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, toBitmap(resource));
      // The wrapped listener's boolean result is returned unchanged.
      return drawableListener.onResourceReady(bitmapDrawable, target);
    }
  }
}
