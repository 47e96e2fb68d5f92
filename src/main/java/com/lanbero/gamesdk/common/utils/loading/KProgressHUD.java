/*
 * Builds a modal loading dialog on the activity AppSDK reports at create time, configured by
 * chained setters and built lazily on the first show. Style, label and dim amount are read only
 * while that first show builds the dialog, so setters called afterwards change nothing on screen.
 * Later show calls redisplay the same dialog, and dismiss hides it only while it is showing.
 */
package com.lanbero.gamesdk.common.utils.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.R;

/**
 * Loading indicator shown over the SDK's current activity: a spinner with an optional label in a
 * dark box, the screen behind dimmed.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Activity activity;
    private Dialog dialog;
    /**
     * The only style there is; show adds a spinner to the container only for it.
     */
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    /**
     * The default 0 leaves the screen behind undimmed even though show sets FLAG_DIM_BEHIND.
     */
    private float dimAmount = 0f;

    private KProgressHUD(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the activity AppSDK currently works with, so startSDK must have run.
     */
    public static KProgressHUD create() {
        return new KProgressHUD(AppSDK.getInstance().getActContext());
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.kprogresshud_hud);
            // Not cancelable, so back presses and outside taps can't close it; only dismiss does.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // FLAG_DIM_BEHIND makes the window apply setDimAmount, where 0 means no dimming and 1
            // full black.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
            if (style == Style.SPIN_INDETERMINATE) {
                FrameLayout container = dialog.findViewById(R.id.container);
                container.addView(new ProgressBar(activity));
            }
            TextView labelText = dialog.findViewById(R.id.label);
            // With no label the TextView keeps whatever visibility the layout gives it.
            if (label != null) {
                labelText.setText(label);
                labelText.setVisibility(View.VISIBLE);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
