/*
 * Deprecated decoder of Bitmaps from ParcelFileDescriptors, built on PooledBitmapDecoder with its
 * ParcelFileDescriptor initializer. It uses either a given BitmapPool or the pool of Glide's
 * instance for a Context.
 */
package com.alipay.internal;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

@Deprecated
public class FileDescriptorStreamDecoder extends PooledBitmapDecoder<ParcelFileDescriptor> {
  public FileDescriptorStreamDecoder(Context context) {
    this(Glide.get(context).getBitmapPool());
  }

  public FileDescriptorStreamDecoder(BitmapPool bitmapPool) {
    super(bitmapPool, new PooledBitmapDecoder.ParcelFileDescriptorInitializer());
  }
}
