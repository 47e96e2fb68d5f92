/*
 * Checks the AppsFlyer module end to end through the SDK harness. game-init must start the
 * AppsFlyer library with data-usage consent and leave "Organic" conversion data. A game event and
 * a native HTLog dispatch must then both reach the library as af_-prefixed events. Last, the
 * server must receive an sdk_af_callback log for the game event. Events are counted from the size
 * of the library's shared event list taken before game-init.
 */
package com.lanbero.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.htlog.LogActionResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerActionResponseTest {

    @Test
    public void gameInitStartsAppsFlyerAndEventsGoAsAfEventsWithTheirResultLogged() throws Exception {
        SdkHarness host = SdkHarness.start();
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        // The reporter is a shared instance, so it is put back to idle before this test's logs are
        // queued.
        LogActionResponse.getInstance().reporter.resetToIdle();
        AppsFlyerLib af = AppsFlyerLib.getInstance();
        int before = af.events.size();
        host.send("{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"1\",\"gameId\":\"1001\",\"channel\":\"example\"}}");
        host.await("game-init");
        assertTrue(af.started && af.consent.hasConsentForDataUsage);
        assertEquals("Organic", AppSDK.getInstance().getAppSDKConfig().mConversionDataMap.get("af_status"));

        host.send("{\"action\":\"report_af_log_post\",\"tag\":2,\"extra\":{\"eventName\":\"level_up\",\"extra\":{\"level\":3}}}");
        HTLog purchase = new HTLog();
        purchase.eventName = "purchase";
        ActionCenter.getInstance().dispatchActionToNatvieResponses(
                new Action("native-htlog-appsFlyer", 0, new HashMap<>(Collections.singletonMap("log", purchase))));
        // Expected order: af_first_open from game-init, af_level_up from the game message, then
        // af_purchase from the native dispatch.
        List<Map.Entry<String, Map<String, Object>>> events = af.events.subList(before, af.events.size());
        assertEquals("[af_first_open, af_level_up, af_purchase]", events.stream().map(Map.Entry::getKey).toList().toString());
        // The JSON level 3 arrives as the Double 3.0, and the SDK adds its own sdk_com_gameId
        // parameter.
        assertEquals(3.0, events.get(1).getValue().get("level"));
        assertTrue(events.get(1).getValue().containsKey("sdk_com_gameId"));

        // The callback log reaches the server in a later batch. Each pass pushes the main looper
        // 100 ms ahead and sleeps 20 ms, for at most 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (callbackOf("level_up", host) == null && System.currentTimeMillis() < end) {
            SdkHarness.idleFor(100);
            Thread.sleep(20);
        }
        assertEquals(true, callbackOf("level_up", host).get("af_state"));
        host.stop();
    }

    /** The extra of the sdk_af_callback log the log server got for this event, or null. */
    private static Map<String, Object> callbackOf(String eventName, SdkHarness host) {
        // Returns the extra of the first matching log, scanning batches in the order the server
        // kept them.
        for (Map<String, Object> batch : host.server.kept("logBatches")) {
            for (Map<String, Object> log : (List<Map<String, Object>>) batch.get("logs")) {
                Map<String, Object> extra = (Map<String, Object>) log.get("extra");
                if ("sdk_af_callback".equals(log.get("eventName")) && eventName.equals(extra.get("af_eventname"))) {
                    return extra;
                }
            }
        }
        return null;
    }
}
