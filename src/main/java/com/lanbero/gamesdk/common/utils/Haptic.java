package com.lanbero.gamesdk.common.utils;

import android.app.Activity;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;

/**
 * Haptic feedback through the game's window: extra "type" 0 is a light tap, anything else a
 * long press, as for sdk-vibrate.
 */
public class Haptic {

    public static void playHaptic(Action action) {
        final Activity activity = AppSDK.getInstance().getActContext();
        if (activity == null) {
            return;
        }
        int type = SafeMap.transformTo(action.extra, "type", 1);
        final int feedback = type == 0 ? HapticFeedbackConstants.KEYBOARD_TAP : HapticFeedbackConstants.LONG_PRESS;
        activity.runOnUiThread(() -> {
            View view = activity.getWindow().getDecorView();
            view.performHapticFeedback(feedback);
        });
    }
}
