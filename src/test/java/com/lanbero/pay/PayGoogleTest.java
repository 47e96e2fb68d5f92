package com.lanbero.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import androidx.credentials.CredentialManager;

import com.alipay.f.kk.PayDialog;
import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.pay.request.CreateBasicOrderApi;
import com.lanbero.stubserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pay and Google modules' jobs, from the start, against the server and the Play stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayGoogleTest {

    /** The native side of the host: records what the SDK hands it. */
    public static class NativeSide extends ActionResponse {
        /**
         * Filled by onNativeAction in arrival order. The instance is a singleton reused across
         * tests, so on() empties it first.
         */
        final List<Action> got = new ArrayList<>();

        public NativeSide() throws SingletonException {
        }

        /**
         * Left empty because on() adds the action names itself and only native dispatches are
         * collected.
         */
        public void registerAction() {
        }

        public void onAction(Action action) {
        }

        public void onNativeAction(Action action) {
            got.add(action);
        }

        /**
         * ActionResponse.getInstance hands back the one NativeSide, so every test shares this
         * object and its got list. Each given name is routed to it through ActionCenter.
         */
        static NativeSide on(String... names) throws Exception {
            NativeSide side = ActionResponse.getInstance(NativeSide.class);
            side.got.clear();
            for (String name : names) ActionCenter.getInstance().addAction(name, side);
            return side;
        }
    }

    private SdkHarness host;

    @Before
    public void setUp() {
        BillingClient.products.clear();
        BillingClient.owned.clear();
        BillingClient.addProduct("gold_6", 990000, "USD");
        host = SdkHarness.start();
        // The SDK's singletons outlive a test: a first game-init, no pay channel, no payment in flight.
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        // Each channel switched on by an earlier test is switched off, so after this game-init the
        // first test can expect googlePay alone.
        for (String channel : AppSDK.getInstance().getPayConfig().getPayList()) {
            AppSDK.getInstance().getPayConfig().addSupport(channel, false);
        }
        // PayActionResponse is a singleton, so a payment an earlier test left pending is dropped
        // before this test's first pay request.
        PayActionResponse.getInstance().pendingAction = null;
        // gameId 1001 is the same id the stub records use (the order in gameOrder and the
        // googleGoods entry), so lookups made after init find them.
        host.send("{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"1\",\"gameId\":\"1001\",\"googleClientId\":\"web.apps.example\"}}");
        host.await("game-init");
        // Lets the asynchronous work started by game-init finish before the test body runs.
        host.settle();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Wraps extra, which must already be JSON text, into an action with tag 1.
     */
    private void send(String action, String extra) {
        host.send("{\"action\":\"" + action + "\",\"tag\":1,\"extra\":" + extra + "}");
    }

    /** The game server registers its order through CreateBasicOrderApi. */
    private void gameOrder(String orderId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1001");
        params.put("content", URLEncoder.encode("{\"orderId\":\"" + orderId + "\",\"goodsId\":\"gold_6\",\"money\":6}", "UTF-8"));
        params.put("sign", "signed");
        params.put("timestamp", "1700000000");
        // The order is created the way the game server would do it, so the stub server holds order
        // orderId for gold_6 with money 6 before show-pay-dialog looks it up. The listener ignores
        // the outcome.
        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle()).api(new CreateBasicOrderApi(params)).request(new OnHttpListener<HttpData<String>>() {
            public void onSucceed(HttpData<String> result) {
            }

            public void onFail(Exception e) {
            }
        });
        // Waits for the order request to finish, since the listener returns before the server has
        // answered.
        host.settle();
    }

    @Test
    public void googlePayIsSupportedAfterGameInit() {
        // After setUp's game-init the pay list holds exactly googlePay.
        assertEquals(List.of("googlePay"), AppSDK.getInstance().getPayConfig().getPayList());
    }

    @Test
    public void showPayDialogNeedsLoginAndOrder() {
        send("show-pay-dialog", "{\"orderId\":\"o1\",\"money\":6}");
        // With no cached userinfo the reply carries 10048.
        assertEquals(10048, host.await("show-pay-dialog").meta.errCode);
        Utils.setObjectByKey("userinfo", new UserInfo());
        send("show-pay-dialog", "{\"money\":6}");
        // With a user but no orderId the reply carries 10082.
        assertEquals(10082, host.await("show-pay-dialog").meta.errCode);
        send("show-pay-dialog", "{\"orderId\":\"unknown\",\"money\":6}");
        // An orderId the server does not know gives 10404.
        assertEquals(10404, host.await("show-pay-dialog").meta.errCode);
        // The order is made but comes without its store fields.
        host.server.on("/comb-pay-server/api/v1/order/pay/app", req -> PlatformServer.ok(Collections.singletonMap("platType", "googlePay")));
        send("show-pay-dialog", "{\"orderId\":\"o1\",\"money\":6}");
        // A pay order that comes back with platType but without the store fields gives 10085.
        assertEquals(10085, host.await("show-pay-dialog").meta.errCode);
    }

    @Test
    public void googlePurchaseEndsUnpaidUnlessPaidThenIsUploadedAndConsumed() throws Exception {
        Utils.setObjectByKey("userinfo", new UserInfo());
        gameOrder("o1");
        send("show-pay-dialog", "{\"orderId\":\"o1\",\"money\":6}");
        assertEquals(10131, host.await("show-pay-dialog").meta.errCode);
        assertEquals("o1", host.server.kept("payOrders").get(0).get("gameOrderId"));

        // payNextPurchase makes the next purchase succeed. The second attempt answers 0, and after
        // settle the purchase has been uploaded (googlePurchases holds sku gold_6) and consumed,
        // which leaves owned empty.
        BillingClient.payNextPurchase();
        send("show-pay-dialog", "{\"orderId\":\"o1\",\"money\":6}");
        assertEquals(0, host.await("show-pay-dialog").meta.errCode);
        host.settle();
        assertEquals("gold_6", host.server.kept("googlePurchases").get(0).get("sku"));
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void severalChannelsShowTheChannelDialog() {
        Utils.setObjectByKey("userinfo", new UserInfo());
        // A native WeChat support reply with code 0 switches wxPay on beside googlePay. With two
        // channels, show-pay-dialog opens PayDialog with one item for each.
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-wechat-support-reply", 0));
        send("show-pay-dialog", "{\"orderId\":\"o1\",\"money\":6}");
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, dialog.itemContainer.getChildCount());
        // Closing the dialog answers 10017; the test then awaits two show-pay-dialog replies that
        // both carry it.
        dialog.closeImage.performClick();
        assertEquals(10017, host.await("show-pay-dialog").meta.errCode);
        assertEquals(10017, host.await("show-pay-dialog").meta.errCode);
        // PayConfig outlives the test, so wxPay is switched off again.
        AppSDK.getInstance().getPayConfig().addSupport("wxPay", false);
    }

    @Test
    public void directChannelsGoToNativeAndAnswerUnderTheRequestName() throws Exception {
        // Each row holds the SDK action, the native request it should dispatch, and the native
        // reply that ends it.
        String[][] channels = {{"wx-pay", "native-wechat-pay-req", "native-wechat-pay-reply"},
                {"ali-pay", "native-alipay-req", "native-alipay-reply"},
                {"paypal-pay", "native-paypal-pay-req", "native-paypal-pay-reply"}};
        // Listening under the three request names lets the test see which one each pay action
        // dispatched.
        NativeSide side = NativeSide.on("native-wechat-pay-req", "native-alipay-req", "native-paypal-pay-req");
        for (String[] channel : channels) {
            send(channel[0], "{\"orderId\":\"o1\",\"money\":6}");
            // While channel[0]'s payment waits on the native side, a second ali-pay for o2 is
            // refused at once with 10083.
            send("ali-pay", "{\"orderId\":\"o2\",\"money\":6}");
            assertEquals(10083, host.await("ali-pay").meta.errCode);
            // The newest native action must be this channel's request.
            assertEquals(channel[1], side.got.get(side.got.size() - 1).action);
            // The native reply ends the pending payment. Its answer comes back under channel[0]'s
            // name and carries tag 2.
            ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action(channel[2], 1));
            assertEquals(2, host.await(channel[0]).tag);
        }
    }

    @Test
    public void payCurrencyGivesLocalPricesPerAlias() {
        // The googleGoods record ties gold_6 to two aliases. The reply gives the local price under
        // each alias, plus the currency.
        Map<String, Object> goods = new HashMap<>();
        goods.put("gameId", "1001");
        goods.put("goodsId", "gold_6");
        goods.put("aliases", List.of("gold", "gold_small"));
        host.server.kept("googleGoods").add(goods);
        send("sdk-get-pay-currency", "{}");
        Action reply = host.await("sdk-get-pay-currency");
        assertEquals("$0.99", reply.extra.get("gold"));
        assertEquals("$0.99", reply.extra.get("gold_small"));
        assertEquals("USD", reply.extra.get("currency"));
    }

    @Test
    public void reviewIsThrottledUnlessAStateIsGiven() {
        // launched is a static counter, so it is reset before counting.
        ReviewManagerFactory.launched = 0;
        send("show-inapp-comment", "{}");
        host.await("show-inapp-comment");
        // Sent straight after the first request with no state, this one is throttled. The one with
        // state 1 launches anyway, so two launches are counted in total.
        send("show-inapp-comment", "{}");
        send("show-inapp-comment", "{\"state\":\"1\"}");
        host.await("show-inapp-comment");
        host.settle();
        assertEquals(2, ReviewManagerFactory.launched);
    }

    @Test
    public void googleSignInGivesTheAccountOr10116() throws Exception {
        // The Google module sends its sign-in result to native-reply-google-getcode.
        NativeSide side = NativeSide.on("native-reply-google-getcode");
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-google-getcode", 1));
        host.settle();
        Map<String, Object> extra = side.got.get(0).extra;
        assertEquals(CredentialManager.accountId, extra.get("googleUserId"));
        assertEquals("Local Player", extra.get("googleUserName"));
        // The token must contain a dot, as the dot-separated parts of a JWT do.
        assertTrue(((String) extra.get("idToken")).contains("."));

        CredentialManager.accountId = null;
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-google-getcode", 1));
        host.settle();
        CredentialManager.accountId = "100000000000000000001";
        assertEquals(10116, side.got.get(1).meta.errCode);
    }

    @Test
    public void translationComesBackBase64OrGivesTheServerError() {
        // The stub server translates this text to "en" as Hello.
        Map<String, Object> entry = new HashMap<>();
        entry.put("target", "en");
        entry.put("text", "你好");
        entry.put("translation", "Hello");
        host.server.kept("translations").add(entry);
        send("sdk-translation", "{\"text\":\"你好\",\"target\":\"en\",\"token\":\"t\"}");
        String text = (String) host.await("sdk-translation").extra.get("text");
        // The translated text comes back Base64-encoded without line wraps.
        assertEquals("Hello", new String(Base64.decode(text, Base64.NO_WRAP)));
        send("sdk-translation", "{\"text\":\"你好\",\"target\":\"en\"}");
        // Without a token the reply carries 10401.
        assertEquals(10401, host.await("sdk-translation").meta.errCode);
        // A handler that returns null makes the translate call fail, and the SDK answers -1201.
        host.server.on("/translate-server/api/v1/translate", req -> null);
        send("sdk-translation", "{\"text\":\"你好\",\"target\":\"en\",\"token\":\"t\"}");
        assertEquals(-1201, host.await("sdk-translation").meta.errCode);
    }

    @Test
    public void loginUploadsUnfinishedPurchasesAndTheReferrerOnce() {
        // A cached uniqueId and one owned, unconsumed purchase are what the login handling
        // uploads.
        Utils.setObjectByKey("sdk_info", Collections.singletonMap("uniqueId", "u1"));
        BillingClient.addOwnedPurchase("gold_6");
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-user-login", 0));
        host.settle();
        // The second login must not upload again: both the purchase and the referrer are kept
        // exactly once, and the purchase has been consumed.
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-user-login", 0));
        host.settle();
        assertEquals(1, host.server.kept("googlePurchases").size());
        assertTrue(BillingClient.owned.isEmpty());
        assertEquals(1, host.server.kept("referrers").size());
        assertEquals("utm_source=google-play&utm_medium=organic", host.server.kept("referrers").get(0).get("data"));
    }

    @Test
    public void eventsReachFirebaseAsGgEvents() {
        List<android.os.Bundle> events = FirebaseAnalytics.getInstance(null).events;
        events.clear();
        HTLog log = new HTLog();
        log.eventName = "sdk_login";
        Map<String, Object> extra = new HashMap<>();
        extra.put("log", log);
        // The SDK's own event arrives through native-htlog-toufnag, with the HTLog under "log".
        // The game's event arrives through report_af_log_post. Both reach Firebase in order with a
        // gg_ prefix, and keys in extra become Bundle parameters (level = "3").
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-htlog-toufnag", 0, extra));
        send("report_af_log_post", "{\"eventName\":\"level_up\",\"extra\":{\"level\":\"3\"}}");
        host.settle();
        assertEquals("gg_sdk_login", events.get(0).getString("name"));
        assertEquals("gg_level_up", events.get(1).getString("name"));
        assertEquals("3", events.get(1).getString("level"));
    }
}
