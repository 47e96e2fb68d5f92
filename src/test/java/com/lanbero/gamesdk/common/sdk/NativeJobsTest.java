package com.lanbero.gamesdk.common.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.config.AppSDKConfig;
import com.lanbero.gamesdk.common.network.EasyConfig;
import com.lanbero.stubserver.CoreRoutes;
import com.lanbero.stubserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

/** What SDKActionResponse does on the native channel: pay support replies, the network check after login. */
@RunWith(RobolectricTestRunner.class)
public class NativeJobsTest {
    private SdkHarness h;

    @Before
    public void start() {
        h = SdkHarness.start();
    }

    @After
    public void stop() {
        AppSDK.getInstance().getAppSDKConfig().NetWorkCheckState = 0;
        h.stop();
    }

    private static void nativeAction(String name) {
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action(name, 0));
    }

    @Test
    public void supportRepliesFillThePayList() {
        for (String pay : List.of("wechat", "alipay", "paypal", "oppo", "vivo", "xiaomi", "google", "one-store")) {
            nativeAction("native-" + pay + "-support-reply");
        }
        assertEquals(List.of("wxPay", "aliPay", "paypal", "googlePay", "oneStorePay"),
                AppSDK.getInstance().getPayConfig().getPayList());
    }

    /** Advances the clock, then lets the checks it fired reach the server and their answers come back. */
    private List<Map<String, Object>> run(long millis) throws InterruptedException {
        SdkHarness.idleFor(millis);
        Dispatcher calls = EasyConfig.getInstance().getClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        SdkHarness.idleFor(0);
        List<Map<String, Object>> checks = new ArrayList<>();
        h.server.requests.forEach(r -> {
            if (r.path.equals(CoreRoutes.NET_CHECK)) {
                checks.add(r.bodyMap());
            }
        });
        return checks;
    }

    @Test
    public void networkCheckAfterLoginFollowsTheServersInterval() throws Exception {
        h.server.on(CoreRoutes.NET_CHECK, req -> PlatformServer.ok(Map.of("intervalTime", 5000)));
        AppSDKConfig config = AppSDK.getInstance().getAppSDKConfig();
        config.GameID = "g1";
        config.NetWorkCheckState = 3;
        nativeAction("native-user-login");
        assertEquals(1, run(1000).size());           // platform check after 1 s
        List<Map<String, Object>> checks = run(2000); // game check after 3 s
        assertEquals(2, checks.size());
        assertEquals("g1", checks.get(1).get("gameId"));
        checks = run(5000);                           // each again after intervalTime
        assertEquals(4, checks.size());
        assertEquals(2.0, checks.get(3).get("num"));
        assertNull(checks.get(3).get("failInfos"));

        // A failed check is retried after 10 minutes, with its failure.
        h.server.fail(CoreRoutes.NET_CHECK, 500);
        assertEquals(6, run(5000).size());
        assertEquals(6, run(5000).size());
        h.server.fail(CoreRoutes.NET_CHECK, 0);
        // Up to the retries, which failed 5 s ago: an answer that comes in while the clock
        // still runs would otherwise start the next 5 s interval inside the same run.
        checks = run(10 * 60 * 1000 - 5000);
        assertEquals(8, checks.size());
        assertTrue(String.valueOf(checks.get(7)), checks.get(7).containsKey("failInfos"));
    }
}
