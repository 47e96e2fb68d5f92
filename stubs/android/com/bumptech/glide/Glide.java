package com.bumptech.glide;

import android.content.Context;

import com.alipay.internal.BitmapPool;

/**
 * Stand-in for the image library's entry point: only the call the project makes,
 * get(Context).h(), which hands out one shared BitmapPool of com.alipay.internal.
 */
public class Glide {
    private static final Glide INSTANCE = new Glide();
    private final BitmapPool bitmapPool = new BitmapPool() {
    };

    public static Glide get(Context context) {
        return INSTANCE;
    }

    public BitmapPool h() {
        return bitmapPool;
    }
}
