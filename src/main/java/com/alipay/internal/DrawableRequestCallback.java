/*
 * Callback handed a ready resource of type R and a target holding a drawable and its view.
 */
package com.alipay.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawableRequestCallback<R> {

    interface DrawableTarget {
        Drawable getDrawable();

        void setDrawable(Drawable drawable);

        View getView();
    }

    boolean onResourceReady(R resource, DrawableTarget target);
}
