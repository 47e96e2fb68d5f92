package com.alipay.internal;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** A decoder of T inputs that takes its bitmaps from a {@link BitmapPool}. */
public class PooledBitmapDecoder<T> {
    public PooledBitmapDecoder(BitmapPool bitmapPool, ParcelFileDescriptorInitializer initializer) {
    }

    /** Marks the input as a ParcelFileDescriptor. */
    public static class ParcelFileDescriptorInitializer {
    }
}
