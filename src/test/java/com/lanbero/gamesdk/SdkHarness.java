package com.lanbero.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lanbero.example.GameActivity;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.LaunchActivity;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.config.SDKConfig;
import com.lanbero.stubserver.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the program as the host does, for the tests and the start: the server stand-in, the
 * lanbero.server setting, LaunchActivity (agreeing on the first run) into the example's game
 * activity, then messages to AppSDK and the game's replies.
 */
public class SdkHarness {
    public final PlatformServer server;
    public final GameActivity game;
    private int taken;
    private ShadowActivity.PermissionsRequest answered;

    private SdkHarness(PlatformServer server, GameActivity game) {
        this.server = server;
        this.game = game;
    }

    /** Server stand-in up, SDK pointed at it, splash and agreement passed, game activity started. */
    public static SdkHarness start() {
        PlatformServer server = PlatformServer.start();
        System.setProperty("lanbero.server", server.url());
        SDKConfig.activityClass = GameActivity.class;
        SDKConfig.gameId = "1001";
        GameActivity.replies.clear();
        LaunchActivity launch = launch();
        click(R.id.agreeBtn);
        return new SdkHarness(server, openGame(launch));
    }

    /** Creates LaunchActivity and lets its splash run out (video or image branch). */
    public static LaunchActivity launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleFor(2000);
        return launch;
    }

    /** Clicks the view with this id in the dialog on screen (agreeBtn, disagreeBtn). */
    public static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idleFor(0);
    }

    /** Creates, starts and resumes the activity that the given one started last. */
    public static GameActivity openGame(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, next).setup().get();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends one message as the game does. */
    public void send(String json) {
        AppSDK.getInstance().receiveMsgFromHSDK(json);
    }

    /** Answers the SDK's last permission request as the user does in the system's dialog, once. */
    public void answerPermissions(boolean granted) {
        ShadowActivity.PermissionsRequest req = shadowOf(game).getLastRequestedPermission();
        if (req == null || req == answered) {
            return;
        }
        answered = req;
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(game.getApplication()).grantPermissions(req.requestedPermissions);
        }
        // The system's dialog closes, so the activity may ask again.
        ReflectionHelpers.setField(game, "mHasCurrentPermissionsRequest", false);
        game.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    /** Every reply the game has had. */
    public List<Action> replies() {
        return GameActivity.replies;
    }

    /**
     * Runs the main looper (HTTP answers included) until a reply with this action name comes
     * after the last one awaited; fails after 10 s.
     */
    public Action await(String action) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idleFor(0);
            List<Action> all = replies();
            for (int i = taken; i < all.size(); i++) {
                if (action.equals(all.get(i).action)) {
                    taken = i + 1;
                    return all.get(i);
                }
            }
            sleep();
        }
        throw new AssertionError("no reply " + action + " in " + replies().size() + " replies");
    }

    /** Runs the main looper until no new reply has come for one second (at most 15 s). */
    public void settle() {
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        int seen = replies().size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            // The looper's clock runs ahead of the real one, so delayed work (the log batch) runs too.
            idleFor(50);
            if (replies().size() != seen) {
                seen = replies().size();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    public void stop() {
        server.stop();
        System.clearProperty("lanbero.server");
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
