/*
 * Covers LaunchActivity's first and later runs. The splash runs in its video branch, or in its
 * image branch through the ImageSplash shadow. Then comes the agreement dialog, whose two links
 * open WebBrowser, with its agree and disagree buttons. Agreeing stores sdk_protocol in the
 * XY_SP_CONFIG_FILE preferences and opens the configured GameActivity; a stored true skips the
 * dialog on a later run. SdkHarness.launch lets 2000 ms of looper time pass, so the splash is over
 * before any check.
 */
package com.lanbero.gamesdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbero.example.GameActivity;
import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.config.SDKConfig;
import com.lanbero.gamesdk.common.utils.SpannableAgreeDialog;
import com.lanbero.gamesdk.common.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The shipped isShowSpashVideo is "1"; this reads it as "0" to take the static-image branch. */
    @Implements(Resources.class)
    public static class ImageSplash extends ShadowResources {
        @RealObject
        Resources real;

        @Implementation
        protected String getString(int id) {
            // Other ids are read through real.getText, since calling getString on the real object
            // would come back into this shadow.
            return id == R.string.isShowSpashVideo ? "0" : real.getText(id).toString();
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        SDKConfig.activityClass = GameActivity.class;
        SDKConfig.gameId = "1001";
        // Robolectric gives each test a new application, so this file holds no sdk_protocol unless
        // a test writes it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("XY_SP_CONFIG_FILE", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunPlaysVideoThenAgreementLinksAndAgreeOpenGame() {
        LaunchActivity launch = SdkHarness.launch();
        // the player stand-in ran READY (video shown) then ENDED (second picture over it)
        assertEquals(1f, launch.findViewById(R.id.launch_video).getAlpha(), 0f);
        assertEquals(View.GONE, launch.findViewById(R.id.launch_first_pic).getVisibility());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.launch_second_pic).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SpannableAgreeDialog && dialog.isShowing());

        TextView text = dialog.findViewById(R.id.dialogText);
        // The test treats the first link as the user agreement and the second as the privacy
        // policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        // getNextStartedActivity removes the intent it returns, so the next call yields the
        // privacy page's intent.
        Intent service = shadowOf(launch).getNextStartedActivity();
        assertEquals(WebBrowser.class.getName(), service.getComponent().getClassName());
        assertEquals(Utils.getUserAgreementUrl(), service.getStringExtra("url"));
        links[1].onClick(text);
        assertEquals(Utils.getPrivacyAgreementUrl(), shadowOf(launch).getNextStartedActivity().getStringExtra("url"));
        // Starting WebBrowser with that same intent checks that its WebView loads the url extra.
        WebView page = Robolectric.buildActivity(WebBrowser.class, service).setup().get().findViewById(R.id.webView);
        assertEquals(Utils.getUserAgreementUrl(), shadowOf(page).getLastLoadedUrl());

        SdkHarness.click(R.id.agreeBtn);
        assertTrue(prefs.getBoolean("sdk_protocol", false));
        assertEquals(GameActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // The game activity is entered with the fade_in animation.
        assertEquals(R.anim.fade_in, shadowOf(launch).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    @Config(shadows = ImageSplash.class)
    public void imageSplashThenDisagreeFinishesWithoutStoring() {
        LaunchActivity launch = SdkHarness.launch();
        assertEquals(View.GONE, launch.findViewById(R.id.launch_video).getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.launch_second_pic).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SdkHarness.click(R.id.disagreeBtn);
        // Disagree finishes the launch activity and dismisses the dialog, starting nothing and
        // writing nothing.
        assertTrue(launch.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(prefs.contains("sdk_protocol"));
    }

    @Test
    @Config(shadows = ImageSplash.class)
    public void leavingDuringTheSplashOpensNothingLater() {
        // The activity is finished and destroyed before any looper time passes. The 2000 ms idle
        // then runs the splash's delayed work, which must not show the dialog afterwards.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
        SdkHarness.idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterRunSkipsTheDialog() {
        // commit writes at once, so the launch sees the stored agreement.
        prefs.edit().putBoolean("sdk_protocol", true).commit();
        LaunchActivity launch = SdkHarness.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(GameActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
