/*
 * Shows a splash screen and then either opens the game's main activity or asks the user to accept
 * the protocol first. onCreate reads a stored agreement flag and picks one of two branches from
 * the isShowSpashVideo string: play a bundled video, or show a still image for a fixed delay. Both
 * branches end in the same decision: if the flag is already set, call jumpToMain; otherwise show
 * SpannableAgreeDialog, where agree stores the flag and jumps and disagree closes the activity.
 * The delayed steps run on mHandlerSplash, and onDestroy clears them and releases the player.
 */
package com.lanbero.gamesdk.common;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lanbero.gamesdk.common.config.SDKConfig;
import com.lanbero.gamesdk.common.utils.SpannableAgreeDialog;
import com.lanbero.gamesdk.common.utils.Utils;

public class LaunchActivity extends Activity {
    /**
     * Stays null until the consent branch creates it, so the click listeners check it before
     * dismissing.
     */
    private SpannableAgreeDialog spannableAgreeDialog = null;
    private PlayerView launch_video;
    private SimpleExoPlayer player;
    /**
     * Holds the delayed splash steps. onDestroy clears only callbacks posted to this handler.
     */
    private Handler mHandlerSplash;

    /**
     * Name of the preferences file that getBoolean and putBoolean share; the agreement flag is
     * stored under the key "sdk_protocol".
     */
    private String PREFERENCE_NAME = "XY_SP_CONFIG_FILE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSDK.getInstance().fullScreenForActivityOnCreate(LaunchActivity.this);
        Utils.hideVirtualButton(LaunchActivity.this);
        setContentView(R.layout.activity_launch);
        AppSDK.getInstance().fullScreenForActivityOnCreate(LaunchActivity.this);
        Utils.hideVirtualButton(LaunchActivity.this);
        ImageView launch_first_pic = findViewById(R.id.launch_first_pic);
        ImageView launch_second_pic = findViewById(R.id.launch_second_pic);
        launch_video = findViewById(R.id.launch_video);
        // Kept hidden until the delayed video step attaches a player to it.
        launch_video.setVisibility(View.INVISIBLE);

        // Read once here and captured by the runnables below, so a change to the stored flag
        // during the splash is not seen. With no stored value it is false, so the dialog is shown.
        boolean isAgreed = getBoolean(this, "sdk_protocol");

        // Only the exact string "1" selects the video branch; any other value falls through to the
        // still-image branch.
        if("1".equals(LaunchActivity.this.getString(R.string.isShowSpashVideo))){
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(launch_first_pic, "alpha", 0.9f, 1f);
            fadeIn.setDuration(10);
            fadeIn.start();
            mHandlerSplash = new Handler();
            // Waits 1000 ms before building the player, so the first picture stays on screen alone
            // for that time.
            mHandlerSplash.postDelayed(() -> {
                // Play the bundled raw/launch_video splash clip
                int videoId = this.getResources().getIdentifier("launch_video", "raw", getPackageName());
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"+videoId);
                player = new SimpleExoPlayer.Builder(LaunchActivity.this).build();
                launch_video.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                launch_video.setPlayer(player);
                // The view is visible but fully transparent, so the first picture keeps showing
                // until the READY handler turns the alpha up.
                launch_video.setAlpha(0f);
                MediaItem mediaItem = MediaItem.fromUri(uri);
                player.setMediaItem(mediaItem);
                launch_video.setVisibility(View.VISIBLE);
                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int state) {
                        // Starts playback, then after 100 ms shows the video and removes the first
                        // picture. This runs again whenever the player re-enters READY.
                        if (state == Player.STATE_READY){
                           player.play();
                           new Handler().postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   launch_video.setAlpha(1);
                                   launch_first_pic.setVisibility(View.GONE);
                               }
                           }, 100);
                        }else if(state == Player.STATE_ENDED){
                            Log.i("launch_dev", "onCompletion: ");
                            // At the end of the video the second picture is shown, and the consent
                            // check runs 500 ms later.
                            launch_second_pic.setVisibility(View.VISIBLE);
                            mHandlerSplash.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAgreed) {
                                        jumpToMain();
                                    }else{
                                        spannableAgreeDialog = new SpannableAgreeDialog(LaunchActivity.this, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Disagree closes the activity without storing
                                                // anything, so the dialog appears again on the next
                                                // launch.
                                                if (v.getId() == R.id.disagreeBtn) {
                                                    finish();
                                                    if (spannableAgreeDialog != null) {
                                                        spannableAgreeDialog.dismiss();
                                                    }
                                                } else if (v.getId() == R.id.agreeBtn) {
                                                    // When useCustomProtocol is set, the flag is never
                                                    // written, and this dialog is shown on every launch.
                                                    if(!AppSDK.getInstance().getAppSDKConfig().useCustomProtocol){
                                                        putBoolean(LaunchActivity.this, "sdk_protocol", true);
                                                    }
                                                    if (spannableAgreeDialog != null) {
                                                        spannableAgreeDialog.dismiss();
                                                    }
                                                    jumpToMain();
                                                }
                                            }
                                        });
                                        spannableAgreeDialog.show();
                                    }
                                }
                            },500);
                        }
                    }
                });
                // The listener is added before prepare, so the READY and ENDED transitions that
                // prepare leads to reach it.
                player.prepare();
                // Speed 1.0 and pitch 1.0 mean normal playback.
                PlaybackParameters params = new PlaybackParameters(1.0f, 1.0f);
                player.setPlaybackParameters(params);
                launch_video.setBackgroundResource(R.color.white);
            },1000);
        }else{
            // Still-image branch: only the first picture is kept, and the second picture and the
            // video view are removed from layout.
            launch_first_pic.setImageResource(R.drawable.launch);
            launch_second_pic.setVisibility(View.GONE);
            launch_video.setVisibility(View.GONE);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(launch_first_pic, "alpha", 0.8f, 1f);
            fadeIn.setDuration(10);
            fadeIn.start();
            launch_first_pic.setImageResource(R.drawable.launch);
            mHandlerSplash = new Handler();
            // After 1500 ms on the still image, the same agreement check as in the video branch
            // runs.
            mHandlerSplash.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAgreed) {
                        jumpToMain();
                    }else{
                        spannableAgreeDialog = new SpannableAgreeDialog(LaunchActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.disagreeBtn) {
                                    finish();
                                    if (spannableAgreeDialog != null) {
                                        spannableAgreeDialog.dismiss();
                                    }
                                } else if (v.getId() == R.id.agreeBtn) {
                                    if(!AppSDK.getInstance().getAppSDKConfig().useCustomProtocol){
                                        putBoolean(LaunchActivity.this, "sdk_protocol", true);
                                    }
                                    if (spannableAgreeDialog != null) {
                                        spannableAgreeDialog.dismiss();
                                    }
                                    jumpToMain();
                                }
                            }
                        });
                        spannableAgreeDialog.show();
                    }
                }
            }, 1500);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the splash delays still pending, so nothing opens after the user has left.
        if (mHandlerSplash != null) {
            // A null token removes every pending callback and message on this handler, including
            // the 1000 ms and 500 ms steps.
            mHandlerSplash.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            // Frees the player's decoders and resources. It is only non-null when the video step
            // has already run.
            player.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the navigation buttons again when the activity comes back to the foreground.
        Utils.hideVirtualButton(LaunchActivity.this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus changes, for example after the agreement dialog opens or
        // closes.
        Utils.hideVirtualButton(LaunchActivity.this);
    }

    /**
     * A key with no stored value reads as false.
     */
    private boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    private boolean getBoolean(Context context, String key, boolean b) {
        SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return spf.getBoolean(key, b);
    }

    private boolean putBoolean(Context context, String key, boolean b) {
        SharedPreferences.Editor spf = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        spf.putBoolean(key, b);
        // commit writes to disk synchronously and returns whether the write succeeded.
        return spf.commit();
    }

    private void jumpToMain() {
        // If no target activity class is configured, nothing happens and the splash screen stays
        // open.
        if (SDKConfig.activityClass != null) {
            Intent intent = new Intent(this, SDKConfig.activityClass);
            startActivity(intent);
            finish();
            // Called right after startActivity and finish, so the fade animations replace the
            // default transition.
            LaunchActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
