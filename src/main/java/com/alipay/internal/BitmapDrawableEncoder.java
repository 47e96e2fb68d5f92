/*
 * Stores bitmap drawables by unwrapping their bitmap and delegating both the encoding-mode choice
 * and the write to an inner bitmap writer.
 */
package com.alipay.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;

/**
 * A {@link ResourceWriter} for {@link BitmapDrawable}s that hands the drawable's {@link Bitmap}
 * to a wrapped {@link ResourceWriter}.
 */
public class BitmapDrawableEncoder implements ResourceWriter<BitmapDrawable> {
  private final ResourceWriter<Bitmap> encoder;
  private final BitmapPool bitmapPool;

  public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceWriter<Bitmap> encoder) {
    this.bitmapPool = bitmapPool;
    this.encoder = encoder;
  }

  @Override
  public EncodingMode getEncodeStrategy(Options options) {
    // The strategy comes only from the inner writer, with options passed unchanged.
    return encoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(Resource<BitmapDrawable> resource, File file,
      Options options) {
    // The bitmap is wrapped with the pool in a PooledBitmapResource so the inner writer gets an
    // ordinary bitmap resource; its boolean result is returned as is.
    return encoder.encode(new PooledBitmapResource(resource.get().getBitmap(), bitmapPool), file, options);
  }
}
