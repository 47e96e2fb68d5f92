/*
 * Drives the SDK's screen and device actions by sending the same JSON action strings a game sends
 * through SdkHarness. Each test then checks either the Android state the action changed (window
 * attributes, clipboard, vibrator, shown dialog) or the reply the harness awaits by action name.
 * start runs before every test and stop after it, so each test works against its own harness.
 */
package com.lanbero.gamesdk.common.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.security.Permission;

/** The screen and device-state jobs of SDKActionResponse, sent as the game sends them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * The running harness; its game activity owns the window and system services the tests
     * inspect, and send and await carry actions out and replies back.
     */
    private SdkHarness h;

    @Before
    public void start() {
        h = SdkHarness.start();
    }

    @After
    public void stop() {
        h.stop();
    }

    /**
     * Opens one sdk-alert, checks that the dialog shows the title, message and both labels from
     * extra, taps the given button id and returns the reply; the No label comes from the
     * "cancelTest" key.
     */
    private Action tap(int button) {
        h.send("{\"action\":\"sdk-alert\",\"tag\":1,\"extra\":{\"title\":\"T\",\"message\":\"M\",\"cancel\":true,\"actionText\":\"Yes\",\"cancelTest\":\"No\"}}");
        // The alert must already be showing when send returns, since the latest dialog is read
        // right after it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("T", ((TextView) dialog.findViewById(R.id.titleView)).getText().toString());
        assertEquals("M", ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString());
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.agreeBtn)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.disagreeBtn)).getText().toString());
        SdkHarness.click(button);
        // Either button has to close the dialog before the reply is awaited.
        assertFalse(dialog.isShowing());
        return h.await("sdk-alert");
    }

    @Test
    public void alertRepliesWithTheTappedButton() {
        // Each tap call opens a fresh alert: the agree button answers "action" and the disagree
        // button answers "cancel".
        assertEquals("action", tap(R.id.agreeBtn).extra.get("action"));
        assertEquals("cancel", tap(R.id.disagreeBtn).extra.get("action"));
    }

    @Test
    public void brightnessIsSetOnTheWindowAndReadBack() {
        h.send("{\"action\":\"sdk-set-brightness\",\"tag\":1,\"extra\":{\"brightness\":0.25}}");
        assertEquals(0.25f, h.game.getWindow().getAttributes().screenBrightness, 0.001f);
        h.send("{\"action\":\"sdk-get-brightness\",\"tag\":1,\"extra\":{}}");
        // The cast only works if the reply holds the brightness as a Float object.
        assertEquals(0.25f, (Float) h.await("sdk-get-brightness").extra.get("brightness"), 0.001f);
    }

    @Test
    public void keepScreenOnSetsAndClearsTheWindowFlag() {
        h.send("{\"action\":\"set-keep-screen-on\",\"tag\":1,\"extra\":{\"keepScreenOn\":true}}");
        int keep = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with the flag isolates its bit, so the result equals the flag when set and is 0
        // once keepScreenOn is false.
        assertEquals(keep, h.game.getWindow().getAttributes().flags & keep);
        h.send("{\"action\":\"set-keep-screen-on\",\"tag\":1,\"extra\":{\"keepScreenOn\":false}}");
        assertEquals(0, h.game.getWindow().getAttributes().flags & keep);
    }

    @Test
    @SuppressWarnings("removal")
    public void exitApplicationEndsTheProcess() {
        // A one-element array lets the anonymous manager record the code; starting at -1 makes the
        // check fail if exit is never attempted.
        final int[] status = {-1};
        // This manager allows every permission but turns System.exit into a SecurityException, so
        // the exit code is recorded while the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            h.send("{\"action\":\"sdk-exitApplication\",\"tag\":1,\"extra\":{}}");
        } finally {
            // Removed in finally, so later code can exit normally even when send throws the
            // exception from checkExit.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void networkAndBatteryAreRead() {
        ConnectivityManager cm = (ConnectivityManager) h.game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is given Wi-Fi transport, which the SDK reports as "WiFi".
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        h.send("{\"action\":\"sdk-get-network\",\"tag\":1,\"extra\":{}}");
        assertEquals("WiFi", h.await("sdk-get-network").extra.get("networkType"));

        BatteryManager battery = (BatteryManager) h.game.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        h.send("{\"action\":\"sdk-get-battery\",\"tag\":1,\"extra\":{}}");
        // The capacity property set to 42 comes back unchanged as an Integer.
        assertEquals(42, h.await("sdk-get-battery").extra.get("battery"));
    }

    @Test
    public void syncPasteboardPutsTheTextOnTheClipboard() {
        h.send("{\"action\":\"sdk-sync-passbord\",\"tag\":1,\"extra\":{\"text\":\"code-123\"}}");
        Action reply = h.await("sdk-sync-passbord");
        assertEquals(0, reply.meta.errCode);
        ClipboardManager clip = (ClipboardManager) h.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Without a text key the reply carries errCode -1.
        h.send("{\"action\":\"sdk-sync-passbord\",\"tag\":1,\"extra\":{}}");
        assertEquals(-1, h.await("sdk-sync-passbord").meta.errCode);
    }

    @Test
    public void vibrateAndHapticDriveTheVibrator() {
        // VIBRATE is a normal permission: the manifest's line grants it at install.
        shadowOf(h.game.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        Vibrator vibrator = (Vibrator) h.game.getSystemService(Context.VIBRATOR_SERVICE);
        h.send("{\"action\":\"sdk-vibrate\",\"tag\":1,\"extra\":{\"type\":0}}");
        assertTrue(shadowOf(vibrator).isVibrating());
        // Type 0 vibrates for 30 ms, while type 1 vibrates for 400 ms.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        h.send("{\"action\":\"sdk-vibrate\",\"tag\":1,\"extra\":{\"type\":1}}");
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        // Cancelling first means the check below can only pass if sdk-set-vibrate started a new
        // vibration.
        vibrator.cancel();
        h.send("{\"action\":\"sdk-set-vibrate\",\"tag\":1,\"extra\":{\"type\":0}}");
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
