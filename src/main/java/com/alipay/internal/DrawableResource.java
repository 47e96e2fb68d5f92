package com.alipay.internal;

import android.graphics.drawable.Drawable;

/** A {@link Resource} wrapping a {@link Drawable} it does not own, so recycle does nothing. */
public final class DrawableResource implements Resource<Drawable> {
    private final Drawable drawable;

    private DrawableResource(Drawable drawable) {
        this.drawable = drawable;
    }

    public static Resource<Drawable> of(Drawable drawable) {
        return new DrawableResource(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        // 4 bytes a pixel, at least 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
    }
}
