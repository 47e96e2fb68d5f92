/*
 * Wraps one Bitmap. The size is the bitmap's allocation in bytes, and recycle recycles the bitmap
 * itself.
 */
package com.alipay.internal;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** A {@link Resource} holding a {@link Bitmap} taken from a {@link BitmapPool}. */
public class PooledBitmapResource implements Resource<Bitmap> {
    private final Bitmap bitmap;

    public PooledBitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = bitmap;
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        // The allocation byte count can exceed width times height times bytes per pixel when the
        // bitmap's memory was reused.
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        // After this call the bitmap must not be drawn or read.
        bitmap.recycle();
    }
}
