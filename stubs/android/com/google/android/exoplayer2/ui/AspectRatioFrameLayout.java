package com.google.android.exoplayer2.ui;

/**
 * Stand-in for ExoPlayer 2's AspectRatioFrameLayout: the resize mode constant the splash uses
 * (real value).
 */
public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;

    private AspectRatioFrameLayout() {
    }
}
