package com.lanbero.gamesdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;

/**
 * Haptic feedback through the Vibrator: extra "type" 0 is a light tick, anything else a heavy
 * click (on older systems 30 ms and 400 ms, as for sdk-vibrate).
 */
public class Haptic {

    public static void playHaptic(Action action) {
        Activity activity = AppSDK.getInstance().getActContext();
        if (activity == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        int type = SafeMap.transformTo(action.extra, "type", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(type == 0 ? VibrationEffect.EFFECT_TICK : VibrationEffect.EFFECT_HEAVY_CLICK));
        } else {
            vibrator.vibrate(type == 0 ? 30 : 400);
        }
    }
}
