/*
 * Shows a loaded drawable by fading to it from what the target showed before, using a two-layer
 * TransitionDrawable.
 */
package com.alipay.internal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/** Fades from the target's current drawable to the loaded one. */
public class CrossFadeTransition implements DrawableRequestCallback<Drawable> {
    private final int duration;
    private final boolean crossFadeEnabled;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean onResourceReady(Drawable resource, DrawableTarget target) {
        Drawable previous = target.getDrawable();
        // With nothing shown yet, a transparent layer stands in so the new drawable fades in from
        // empty.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, resource});
        // When disabled, the old layer stays opaque under the new one instead of fading out.
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(duration);
        target.setDrawable(transitionDrawable);
        // True reports that the target's drawable was already set here.
        return true;
    }
}
