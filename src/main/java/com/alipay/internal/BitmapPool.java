package com.alipay.internal;

/** A pool that bitmaps come from and go back to. */
public interface BitmapPool {
}
