/*
 * Checks that log actions from the game and logs from the SDK are batched by the reporter and
 * posted to the stub server's "logBatches" store. setUp resets the reporter and sends game-init,
 * so every test begins with an sdk_init log queued. batchOf moves both the Robolectric clock and
 * real time forward until enough batches have arrived, then returns the batch holding a given
 * event. A further test checks that the active log is posted once and then held back by the
 * sdk_active preference.
 */
package com.lanbero.htlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogActionResponseTest {
    /**
     * The channel "example" shows up again as game_channel in each log's extra.
     */
    static final String GAME_INIT = "{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"1\",\"gameId\":\"1001\",\"channel\":\"example\",\"gameVersion\":\"1.0.0\"}}";

    private SdkHarness host;

    @Before
    public void setUp() {
        host = SdkHarness.start();
        // AppSDK and the reporter outlive a test: a fresh start has no code book, and the flush
        // cycle goes on this test's main looper.
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        LogActionResponse.getInstance().reporter.resetToIdle();
        LogActionResponse.getInstance().reporter.setAccountId(null);
        // Awaiting the init reply means every test starts with init done.
        host.send(GAME_INIT);
        host.await("game-init");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void logsGoInOneBatchAfterTheDelayAndGameLogsWithTheAccount() throws Exception {
        host.send("{\"action\":\"htlog-report\",\"tag\":2,\"extra\":{\"logs\":[{\"eventType\":\"track\",\"eventName\":\"game_a\",\"logType\":2}]}}");
        host.send("{\"action\":\"report_log_post\",\"tag\":3,\"extra\":{\"eventType\":\"track\",\"eventName\":\"game_b\",\"extra\":{\"k\":\"v\"}}}");
        Map<String, Object> batch = batchOf("game_a", 1);
        assertNull(batch.get("accountId"));
        // Reference equality shows that game_a, game_b and setUp's sdk_init all went in the same
        // batch.
        assertTrue(batch == batchOf("game_b", 1) && batch == batchOf("sdk_init", 1));
        Map<String, Object> gameB = log(batch, "game_b");
        // Numbers read back from the posted body are Doubles, so logType 2 is compared as 2.0.
        assertEquals(2.0, gameB.get("logType"));
        Map<String, Object> extra = (Map<String, Object>) gameB.get("extra");
        assertEquals("v", extra.get("k"));
        // fr, #os and game_channel are added by the SDK; only k came from the game.
        assertEquals(1.0, extra.get("fr"));
        assertEquals("Android", extra.get("#os"));
        assertEquals("example", extra.get("game_channel"));

        host.send("{\"action\":\"user_account_id\",\"tag\":4,\"extra\":{\"userAccountId\":\"u1\",\"isForce\":true}}");
        host.await("user_account_id");
        // The batch count before the account change, so the two new batches can be awaited by
        // number.
        int sent = host.server.kept("logBatches").size();
        host.send("{\"action\":\"report_log_post\",\"tag\":5,\"extra\":{\"eventType\":\"track\",\"eventName\":\"game_c\"}}");
        HTLogUtils.htLogEvent("sdk_other", null, null);
        Map<String, Object> game = batchOf("game_c", sent + 2);
        assertEquals("u1", game.get("accountId"));
        assertEquals(true, game.get("isForce"));
        // Once an account is set, a game log goes in its own batch with accountId and isForce,
        // while an SDK log goes in another batch without them.
        assertEquals(1, ((List<?>) game.get("logs")).size());
        assertFalse(batchOf("sdk_other", sent + 2).containsKey("accountId"));
    }

    @Test
    public void activeLogIsPostedOnceThenTheFlagStopsIt() throws Exception {
        // settle lets the init work finish, including the single active log with logType 1000.
        host.settle();
        List<Map<String, Object>> active = host.server.kept("activeLogs");
        assertEquals(1, active.size());
        assertEquals(1000.0, active.get(0).get("logType"));
        assertTrue(Utils.getPreBoolean("sdk_active", false));
        assertNotNull(batchOf("sdk_event_liuliang", 1));

        int batches = host.server.kept("logBatches").size();
        // A cleared codebook makes the second init go through the fetch again, yet no second
        // active log or sdk_event_liuliang follows.
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        host.send(GAME_INIT);
        host.await("game-init");
        assertNotNull(batchOf("sdk_init", batches + 1));
        assertEquals(1, active.size());
        assertEquals(1, count("sdk_event_liuliang"));
    }

    /** Lets the reporter's delay pass until the server holds this many batches; the one holding the event. */
    private Map<String, Object> batchOf(String eventName, int batches) throws Exception {
        // Real time is capped at 10 s; each round advances the looper 100 ms and sleeps 20 ms so
        // the network threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (host.server.kept("logBatches").size() < batches && System.currentTimeMillis() < end) {
            SdkHarness.idleFor(100);
            Thread.sleep(20);
        }
        // Returns the first stored batch holding the event, not necessarily the newest one.
        for (Map<String, Object> batch : host.server.kept("logBatches")) {
            if (log(batch, eventName) != null) {
                return batch;
            }
        }
        throw new AssertionError("no batch with " + eventName + " in " + host.server.kept("logBatches"));
    }

    /**
     * Counts batches that hold the event at least once, not the number of logs.
     */
    private int count(String eventName) {
        int n = 0;
        for (Map<String, Object> batch : host.server.kept("logBatches")) {
            n += log(batch, eventName) != null ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first log with the given event name, or null; calling equals on eventName keeps
     * logs without a name from failing.
     */
    private static Map<String, Object> log(Map<String, Object> batch, String eventName) {
        for (Map<String, Object> log : (List<Map<String, Object>>) batch.get("logs")) {
            if (eventName.equals(log.get("eventName"))) {
                return log;
            }
        }
        return null;
    }
}
