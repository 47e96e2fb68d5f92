/*
 * Lets request code ask whether the bound Activity is gone; a null Activity counts as destroyed.
 */
package com.lanbero.gamesdk.common.network.lifecycle;

import android.app.Activity;

/**
 * 请求绑定的 Activity：它销毁后请求结果不再回调
 */
public final class ActivityLifecycle {

    private final Activity mActivity;

    public ActivityLifecycle(Activity activity) {
        mActivity = activity;
    }

    public boolean isDestroyed() {
        return mActivity == null || mActivity.isDestroyed();
    }
}
