/*
 * Puts an activity window into sticky immersive full screen and, on Android P and later, lets it
 * lay out into the short-edge display cut-out. One shared instance offers two entry points: the
 * focus-change one only reapplies the flags, while the onCreate one also posts a task to the decor
 * view. That task reads the cut-out's top safe inset and hands it to the callback.
 */
package com.lanbero.gamesdk.common.utils.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.lanbero.gamesdk.common.utils.notchtools.core.NotchProperty;
import com.lanbero.gamesdk.common.utils.notchtools.core.OnNotchCallBack;

/**
 * Full-screen display that also uses the area beside a screen cut-out.
 */
public class NotchTools {

    private static final NotchTools fullScreenTools = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return fullScreenTools;
    }

    private void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip it and get
        // plain full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void fullScreenUseStatusForOnWindowFocusChanged(Activity activity) {
        fullScreen(activity);
    }

    /** The notch height (0 without one) is reported once the window is attached. */
    public void fullScreenUseStatusForActivityOnCreate(Activity activity, final OnNotchCallBack callBack) {
        fullScreen(activity);
        final View decor = activity.getWindow().getDecorView();
        // Posted because getRootWindowInsets returns null until the decor view is attached; the
        // task runs later on the UI thread.
        decor.post(() -> {
            int height = 0;
            WindowInsets insets = decor.getRootWindowInsets();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    // Only the top safe inset is read, so a cut-out on a side edge leaves the
                    // reported height at 0.
                    height = cutout.getSafeInsetTop();
                }
            }
            if (callBack != null) {
                callBack.onNotchPropertyCallback(new NotchProperty(height));
            }
        });
    }
}
