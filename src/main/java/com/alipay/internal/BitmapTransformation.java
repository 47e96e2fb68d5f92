/*
 * Specializes the drawable transcoder factory for Bitmap input. toBitmap returns its argument
 * unchanged, and the listener factory is passed to the superclass.
 */
package com.alipay.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapTransformation extends BitmapDrawableTranscoderFactory<Bitmap> {

    public BitmapTransformation(RequestListenerFactory<Drawable> factory) {
        super(factory);
    }

    @Override
    protected Bitmap toBitmap(Bitmap bitmapWithBackground) {
        return bitmapWithBackground;
    }
}
