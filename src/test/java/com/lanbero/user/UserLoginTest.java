/*
 * Tests the user module's login actions against the stub server. setUp clears the cached code book
 * and runs game-init for each test. visitorLogin gets a logged-in user. nativeReply sends what a
 * platform module would send back on the native channel. WxModule captures a get-code request that
 * the SDK forwards to native.
 */
package com.lanbero.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.user.dialog.LoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** Login, token login, user info, logout, third-party login and binding, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    SdkHarness h;

    @Before
    public void setUp() {
        h = SdkHarness.start();
        // A code book kept from an earlier test's server would not be known to this one.
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        h.send("{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"test\",\"gameId\":\"g1\",\"channel\":\"c1\"}}");
        h.await("game-init");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    private Action visitorLogin() {
        h.send("{\"action\":\"user-visitorlogin\",\"tag\":2,\"extra\":{}}");
        return h.await("user-visitorlogin");
    }

    /** A platform module's answer to native-*-getcode, sent on the native channel. */
    private void nativeReply(String name, String from, Map<String, Object> extra, int errCode) {
        // get_code_from names the pending action the code is for: a reply from user-google-login
        // completes that action.
        extra.put("get_code_from", from);
        Action reply = new Action(name, 2, extra);
        // errCode 0 carries an empty message; any other code carries "login error".
        reply.meta = new Action.ActionMeta(errCode, errCode == 0 ? "" : "login error");
        ActionCenter.getInstance().dispatchActionToNatvieResponses(reply);
    }

    @Test
    public void visitorLoginCachesTheUserAndAnswersAfterTheUpload() {
        Action reply = visitorLogin();
        assertEquals(0, reply.meta.errCode);
        UserInfo cached = Utils.getObjectByKey("userinfo", UserInfo.class);
        // The reply's timestamp equals the cached user's. loginInfo is uploaded once, and its age
        // is read back as a double.
        assertEquals(cached.getTimestamp(), ((Number) reply.extra.get("timestamp")).longValue());
        assertEquals(1, h.server.kept("loginInfo").size());
        assertEquals(99.0, h.server.kept("loginInfo").get(0).get("age"));

        h.send("{\"action\":\"user-getuserinfo\",\"tag\":2}");
        // user-getuserinfo answers with the same extra as the login.
        assertEquals(reply.extra, h.await("user-getuserinfo").extra);
    }

    @Test
    public void showDialogLogsInByTheGuestButtonThenSilentlyWithTheCachedToken() throws Exception {
        h.send("{\"action\":\"user_login_show_dialog\",\"tag\":2,\"extra\":{\"showOtherLogin\":false}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        assertFalse(dialog.findViewById(R.id.otherLogin).isShown());
        // A try with the server unreachable keeps the dialog open; the next one that logs in closes it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("lanbero.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        dialog.findViewById(com.lanbero.gamesdk.common.R.id.loginBtn).performClick();
        // The unreachable server gives 10016 and the dialog stays open. After the URL is restored,
        // the next click answers 0 and closes it.
        assertEquals(10016, h.await("user_login_show_dialog").meta.errCode);
        assertTrue(dialog.isShowing());
        System.setProperty("lanbero.server", h.server.url());
        dialog.findViewById(com.lanbero.gamesdk.common.R.id.loginBtn).performClick();
        assertEquals(0, h.await("user_login_show_dialog").meta.errCode);
        assertFalse(dialog.isShowing());

        // With the cached token the second request logs in without a new dialog: it answers 0 and
        // the latest dialog is still the old one.
        h.send("{\"action\":\"user_login_show_dialog\",\"tag\":2,\"extra\":{}}");
        assertEquals(0, h.await("user_login_show_dialog").meta.errCode);
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void loginDialogCloseAnswers10017() {
        h.send("{\"action\":\"user_login_show_dialog\",\"tag\":2,\"extra\":{}}");
        ShadowDialog.getLatestDialog().findViewById(com.lanbero.gamesdk.common.R.id.closeImg).performClick();
        assertEquals(10017, h.await("user_login_show_dialog").meta.errCode);
    }

    @Test
    public void tokenLoginChecksTheTokenTheServerIssued() {
        h.send("{\"action\":\"user-tokenlogin\",\"tag\":2,\"extra\":{}}");
        // No cached login gives 10018.
        assertEquals(10018, h.await("user-tokenlogin").meta.errCode);

        visitorLogin();
        h.send("{\"action\":\"user-tokenlogin\",\"tag\":2,\"extra\":{}}");
        assertEquals(0, h.await("user-tokenlogin").meta.errCode);
        // Without the cached sdk_info the token login still succeeds.
        Utils.removeObjectByKey("sdk_info");
        h.send("{\"action\":\"user-tokenlogin\",\"tag\":2,\"extra\":{}}");
        assertEquals(0, h.await("user-tokenlogin").meta.errCode);

        Map<String, Object> forged = new HashMap<>();
        forged.put("timestamp", 1L);
        Utils.setObjectByKey("userinfo", forged);
        h.send("{\"action\":\"user-tokenlogin\",\"tag\":2,\"extra\":{}}");
        // A userinfo whose timestamp 1 was not issued by the server gives 10100.
        assertEquals(10100, h.await("user-tokenlogin").meta.errCode);
    }

    @Test
    public void userInfoBeforeLoginAndLogout() {
        h.send("{\"action\":\"user-getuserinfo\",\"tag\":2}");
        assertEquals(10048, h.await("user-getuserinfo").meta.errCode);

        visitorLogin();
        // Logout removes userinfo, so user-getuserinfo again gives 10048.
        h.send("{\"action\":\"user-logout\",\"tag\":2,\"extra\":{}}");
        assertEquals(0, h.await("user-logout").meta.errCode);
        assertNull(Utils.getObjectByKey("userinfo", UserInfo.class));
        h.send("{\"action\":\"user-getuserinfo\",\"tag\":2}");
        assertEquals(10048, h.await("user-getuserinfo").meta.errCode);
    }

    @Test
    public void thirdPartyLoginWithThePlatformsCode() {
        h.send("{\"action\":\"user-google-login\",\"tag\":2,\"extra\":{}}");
        Map<String, Object> code = new HashMap<>();
        code.put("idToken", "id-token");
        code.put("googleUserId", "g-42");
        // Completes the pending Google login, whose reply carries a timestamp.
        nativeReply("native-reply-google-getcode", "user-google-login", code, 0);
        Action reply = h.await("user-google-login");
        assertEquals(0, reply.meta.errCode);
        assertNotNull(reply.extra.get("timestamp"));

        // No facebook login was requested, yet the 10114 reply still comes back under
        // user-facebook-login.
        nativeReply("native-reply-facebook-getcode", "user-facebook-login", new HashMap<>(), 10114);
        assertEquals(10114, h.await("user-facebook-login").meta.errCode);
    }

    @Test
    public void facebookLoginGoesThroughTheFacebookModuleToTheLoginReply() {
        h.send("{\"action\":\"user-facebook-login\",\"tag\":2,\"extra\":{}}");
        // With no nativeReply the Facebook module itself answers the code request. The login
        // stores loginTp app-facebook.
        Action reply = h.await("user-facebook-login");
        assertEquals(0, reply.meta.errCode);
        assertEquals(Utils.getObjectByKey("userinfo", UserInfo.class).getTimestamp(), ((Number) reply.extra.get("timestamp")).longValue());
        assertEquals("app-facebook", Utils.getObjectByKey("sdk_info", CombSdkInfo.class).getLoginTp());
    }

    @Test
    public void bindPlatformNeedsATypeAndAnswersWithTheLoginExtra() {
        h.send("{\"action\":\"user-bind-platform\",\"tag\":2,\"extra\":{}}");
        // A bind request without bindType gives -100.
        assertEquals(-100, h.await("user-bind-platform").meta.errCode);

        h.send("{\"action\":\"user-bind-platform\",\"tag\":2,\"extra\":{\"bindType\":\"app-facebook\"}}");
        Map<String, Object> code = new HashMap<>();
        code.put("fbAccessToken", "fb-token");
        code.put("fbUserId", "fb-7");
        nativeReply("native-reply-facebook-getcode", "user-bind-platform", code, 0);
        Action reply = h.await("user-bind-platform");
        assertEquals(0, reply.meta.errCode);
        // The reply's extra is Base64 (flag 0, the default) of JSON that holds tp and the Facebook
        // token.
        String extra = new String(android.util.Base64.decode((String) reply.extra.get("extra"), 0));
        assertTrue(extra, extra.contains("\"tp\":\"app-facebook\"") && extra.contains("fb-token"));
    }

    /** Stands where a WeChat module listens for the get-code request on the native channel. */
    public static class WxModule extends ActionResponse {
        /**
         * Static, so the test can read the last request without holding the singleton.
         */
        static Action got;

        public WxModule() throws SingletonException {
        }

        public void registerAction() {
        }

        public void onAction(Action action) {
        }

        public void onNativeAction(Action action) {
            got = action;
        }
    }

    @Test
    public void wxGetCodeAsksTheNativeSideForTheCode() throws Exception {
        // Routes native-wx-getcode to the WxModule singleton. wx-getcode is forwarded there with
        // get_code_from set to its own name.
        ActionCenter.getInstance().addAction("native-wx-getcode", ActionResponse.getInstance(WxModule.class));
        h.send("{\"action\":\"wx-getcode\",\"tag\":2,\"extra\":{}}");
        assertEquals("wx-getcode", WxModule.got.extra.get("get_code_from"));
    }
}
