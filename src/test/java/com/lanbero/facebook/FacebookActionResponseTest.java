/*
 * Drives the Facebook module through the SDK harness, after a game-init in each setUp. A login
 * code is asked for on the native channel with native-facebook-getcode. CodeListener, registered
 * under native-reply-facebook-getcode, collects each reply, so getCode can check that exactly one
 * arrived. CallbackManagerImpl.refuseNext makes the next login or share fail, with a null message
 * or with one, which lets the tests reach the error replies. Sync and share go through game
 * messages awaited with the harness.
 */
package com.lanbero.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Facebook module from the start: login code, user info sync, share, app events, activity results. */
@RunWith(RobolectricTestRunner.class)
public class FacebookActionResponseTest {

    /** Stands where the user module listens for the login code on the native channel. */
    public static class CodeListener extends ActionResponse {
        /**
         * Static because ActionResponse.getInstance builds the listener, so the tests read the
         * replies here rather than through an instance.
         */
        static final List<Action> got = new ArrayList<>();

        public CodeListener() throws SingletonException {
        }

        @Override
        public void registerAction() {
        }

        @Override
        public void onAction(Action action) {
        }

        @Override
        public void onNativeAction(Action action) {
            got.add(action);
        }
    }

    private SdkHarness host;

    @Before
    public void setUp() throws Exception {
        host = SdkHarness.start();
        host.send("{\"action\":\"game-init\",\"extra\":{\"env\":\"1\",\"gameId\":\"1001\",\"channel\":\"example\"}}");
        host.await("game-init");
        // Every reply sent under this name lands in CodeListener.got, which is emptied right after
        // so that earlier tests leave nothing behind.
        ActionCenter.getInstance().addAction("native-reply-facebook-getcode", ActionResponse.getInstance(CodeListener.class));
        CodeListener.got.clear();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Action getCode() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("get_code_from", "facebook-getcode");
        int before = CodeListener.got.size();
        // Tag 2 and get_code_from go out with the request; the reply is expected to carry both
        // back, as the first test checks.
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-facebook-getcode", 2, extra));
        // Runs whatever is already queued on the main looper without moving its clock, so a reply
        // posted there arrives before the count is checked.
        SdkHarness.idleFor(0);
        assertEquals(before + 1, CodeListener.got.size());
        return CodeListener.got.get(before);
    }

    @Test
    public void loginCodeCarriesTheTokenAndTheRequestExtraAndCancelOrFailGive10114() {
        Action code = getCode();
        assertEquals(0, code.meta.errCode);
        assertEquals(2, code.tag);
        assertEquals(LoginManager.LOCAL_USER_ID, code.extra.get("fbUserId"));
        assertTrue(((String) code.extra.get("fbAccessToken")).length() > 0);
        assertEquals("facebook-getcode", code.extra.get("get_code_from"));

        // A null message refuses the next login as a cancel, a message refuses it as a failure.
        // Both are expected to reply 10114, still echoing get_code_from.
        CallbackManagerImpl.refuseNext(CallbackManagerImpl.LOGIN_REQUEST_CODE, null);
        Action cancelled = getCode();
        assertEquals(10114, cancelled.meta.errCode);
        assertEquals("facebook-getcode", cancelled.extra.get("get_code_from"));
        CallbackManagerImpl.refuseNext(CallbackManagerImpl.LOGIN_REQUEST_CODE, "no network");
        assertEquals(10114, getCode().meta.errCode);
    }

    @Test
    public void activityResultsReachTheLoginCallback() {
        getCode();
        Intent data = new Intent().putExtra("access_token", "T2").putExtra("user_id", "42");
        // Forwarding the login request code with RESULT_OK through AppSDK makes the login callback
        // send one more reply, built from the intent's access_token and user_id.
        AppSDK.getInstance().onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
        Action code = CodeListener.got.get(CodeListener.got.size() - 1);
        assertEquals("T2", code.extra.get("fbAccessToken"));
        assertEquals("42", code.extra.get("fbUserId"));
    }

    @Test
    public void syncPostsTheSignedTokenAndRepliesTheProfileOrTheServerError() {
        host.send("{\"action\":\"sdk-sync-fb-userinfo\",\"extra\":{}}");
        Action reply = host.await("sdk-sync-fb-userinfo");
        assertEquals(0, reply.meta.errCode);
        assertEquals("Local Player", reply.extra.get("userName"));
        // The icon comes back as a path ending in /files/facebook_icon.png.
        assertTrue(((String) reply.extra.get("userIcon")).endsWith("/files/facebook_icon.png"));
        // The first sync post the server kept has tp app-facebook, the gameId 1001 set at start
        // and in game-init, and a 32-character sign.
        Map<String, Object> sent = host.server.kept("fbSyncs").get(0);
        assertEquals("app-facebook", sent.get("tp"));
        assertEquals("1001", sent.get("gameId"));
        assertEquals(32, ((String) sent.get("sign")).length());

        // The server's error code 10017 on the sync route is passed on as the reply's errCode.
        host.server.fail("/comb-login-server/api/v1/user/sync_facebook_info", 10017);
        host.send("{\"action\":\"sdk-sync-fb-userinfo\",\"extra\":{}}");
        assertEquals(10017, host.await("sdk-sync-fb-userinfo").meta.errCode);

        // A refused login also ends the sync, with the same 10114 as getCode.
        CallbackManagerImpl.refuseNext(CallbackManagerImpl.LOGIN_REQUEST_CODE, null);
        host.send("{\"action\":\"sdk-sync-fb-userinfo\",\"extra\":{}}");
        assertEquals(10114, host.await("sdk-sync-fb-userinfo").meta.errCode);
    }

    /**
     * Sends one share message with the raw JSON extra and returns the errCode of the next share
     * reply.
     */
    private int share(String extra) {
        host.send("{\"action\":\"user-share-to-platform\",\"extra\":" + extra + "}");
        return host.await("user-share-to-platform").meta.errCode;
    }

    @Test
    public void shareRepliesEachCase() throws Exception {
        // A real 4 by 4 PNG and a text file, both in the game's cache directory, give one
        // decodable and one undecodable image path.
        File png = new File(host.game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File notImage = new File(host.game.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("text".getBytes());
        }
        // As on a device, a file that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Each row is one branch. An image share with a readable file and a link share give 0.
        // Type 1 without a url gives -100, a file that does not decode gives -101, and an empty
        // extra gives -102. A refused share gives -103 with a null message and -104 with one.
        assertEquals(0, share("{\"type\":1,\"url\":\"" + png + "\"}"));
        assertEquals(0, share("{\"url\":\"https://example.com/game\",\"title\":\"Play\"}"));
        assertEquals(-100, share("{\"type\":1}"));
        assertEquals(-101, share("{\"type\":1,\"url\":\"" + notImage + "\"}"));
        assertEquals(-102, share("{}"));
        CallbackManagerImpl.refuseNext(CallbackManagerImpl.SHARE_REQUEST_CODE, null);
        assertEquals(-103, share("{\"url\":\"https://example.com/game\"}"));
        CallbackManagerImpl.refuseNext(CallbackManagerImpl.SHARE_REQUEST_CODE, "offline");
        assertEquals(-104, share("{\"url\":\"https://example.com/game\"}"));
    }

    @Test
    public void htLogsAndGameEventsAreLoggedAsAppEvents() {
        // game-init in setUp sent first_open on the native channel.
        Bundle firstOpen = AppEventsLogger.loggedEvents.get(0);
        // The event name travels inside the Bundle under _eventName, beside the parameters.
        assertEquals("first_open", firstOpen.getString("_eventName"));

        host.send("{\"action\":\"report_af_log_post\",\"extra\":{\"eventName\":\"level_up\",\"extra\":{\"level\":3,\"hero\":\"mage\"}}}");
        // report_af_log_post also reaches the Facebook logger; its newest Bundle holds level as a
        // double and hero as a string.
        Bundle levelUp = AppEventsLogger.loggedEvents.get(AppEventsLogger.loggedEvents.size() - 1);
        assertEquals("level_up", levelUp.getString("_eventName"));
        assertEquals(3.0, levelUp.getDouble("level"), 0);
        assertEquals("mage", levelUp.getString("hero"));
    }
}
