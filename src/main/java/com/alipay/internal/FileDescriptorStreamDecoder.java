package com.alipay.internal;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;

/**
 * Both constructors pass a ParcelFileDescriptorInitializer, so the input is always a
 * ParcelFileDescriptor.
 */
@Deprecated
public class FileDescriptorStreamDecoder extends ResourceDecoder<ParcelFileDescriptor> {
  public FileDescriptorStreamDecoder(Context context) {
    this(Glide.get(context).h());
  }

  public FileDescriptorStreamDecoder(BitmapPool bitmapPool) {
    super(bitmapPool, new ResourceDecoder.ParcelFileDescriptorInitializer());
  }
}
