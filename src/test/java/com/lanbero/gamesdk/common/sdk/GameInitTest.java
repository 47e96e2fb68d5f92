/*
 * Runs game-init against the stub PlatformServer, first with the codebook route failing and then
 * succeeding. It checks the reply to the game, the fields copied into CodeConfig, the native
 * actions that reach a test Module, and that a cached codebook skips the fetch. The Module records
 * every native action it gets in the static seen list, and codebook fetches are counted by
 * filtering the server's request log by path.
 */
package com.lanbero.gamesdk.common.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.config.CodeConfig;
import com.lanbero.stubserver.CoreRoutes;
import com.lanbero.stubserver.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** game-init: the codebook from the server, the native init actions to the modules, the reply to the game. */
@RunWith(RobolectricTestRunner.class)
public class GameInitTest {

    /**
     * The exact order the native actions must arrive in after a successful init; the comparison
     * below fails if one is added, dropped or reordered.
     */
    static final List<String> NATIVE = List.of("native-game-init", "native-event-active",
            "native-wechat-support-req", "native-alipay-support-req", "native-paypal-support-req",
            "native-oppo-support-req", "native-vivo-support-req", "native-xiaomi-support-req",
            "native-google-support-req", "native-one-store-support-req");
    /**
     * Static so that the test can read what the Module instance, created through
     * ActionResponse.getInstance, received; it is cleared before each init run.
     */
    static final List<Action> seen = new ArrayList<>();

    /** Stands for the modules that listen on the native channel. */
    public static class Module extends ActionResponse {
        public Module() throws SingletonException {
        }

        @Override
        public void registerAction() {
            // Registers this one instance for every name in NATIVE.
            for (String name : NATIVE) {
                ActionCenter.getInstance().addAction(name, this);
            }
        }

        @Override
        public void onAction(Action action) {
        }

        @Override
        public void onNativeAction(Action action) {
            seen.add(action);
        }
    }

    /**
     * Collects requests to the codebook path in the order the server received them.
     */
    private static List<PlatformServer.Request> codebookRequests(SdkHarness h) {
        List<PlatformServer.Request> list = new ArrayList<>();
        h.server.requests.forEach(r -> {
            if (r.path.equals(CoreRoutes.CODEBOOK)) {
                list.add(r);
            }
        });
        return list;
    }

    @Test
    public void gameInitFetchesTheCodebookOnceAndAnswersTheGame() throws Exception {
        SdkHarness h = SdkHarness.start();
        try {
            // Registration must happen before game-init, or the native actions sent during init
            // would find no listener.
            ActionResponse.getInstance(Module.class).registerAction();
            CodeConfig codeConfig = AppSDK.getInstance().getCodeConfig();
            // CodeConfig lives on the AppSDK singleton, so clearing CodeBook forces a fetch.
            codeConfig.CodeBook = null;
            seen.clear();
            String init = "{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"test\",\"gameId\":\"g1\",\"channel\":\"c1\",\"gameVersion\":\"2.0\"}}";

            // A server error answers 10101 and leaves the codebook unset.
            h.server.fail(CoreRoutes.CODEBOOK, 500);
            h.send(init);
            assertEquals(10101, h.await("game-init").meta.errCode);
            assertNull(codeConfig.CodeBook);
            assertEquals(List.of(), seen);

            // Status 0 lets the route answer normally again, as the successful init that follows
            // shows.
            h.server.fail(CoreRoutes.CODEBOOK, 0);
            h.send(init);
            Action reply = h.await("game-init");
            assertEquals(0, reply.meta.errCode);
            // The reply carries tag 2 rather than the request's tag 1.
            assertEquals(2, reply.tag);
            Map<String, Object> extra = reply.extra;
            assertEquals("g1", extra.get("gameID"));
            // The env string "test" comes back as the number 1.
            assertEquals(1, extra.get("env"));
            assertEquals("c1", extra.get("channel"));
            assertEquals("2.0", extra.get("gameVersion"));
            assertEquals(h.game.getPackageName(), extra.get("packageName"));
            assertEquals(Build.VERSION.SDK_INT, extra.get("OSVersion"));
            // These values depend on the device, so they are only checked for presence.
            for (String key : List.of("distinctId", "deviceInfo", "language", "sdkVersion")) {
                assertNotNull(key, extra.get(key));
            }

            // The codebook the server gave this game fills CodeConfig.
            Map<String, Object> rule = (Map<String, Object>) h.server.kept("codebooks").get(0).get("cryptRule");
            assertEquals(rule.get("codeBook"), codeConfig.CodeBook);
            assertEquals(rule.get("keyOffset"), codeConfig.KeyStart);
            assertEquals(rule.get("keySkip"), codeConfig.KeyOffset);
            assertEquals(rule.get("swapTimes"), codeConfig.Times);
            List<PlatformServer.Request> fetches = codebookRequests(h);
            // Two fetches: the one that got a 500, then the successful one.
            assertEquals(2, fetches.size());
            assertEquals("g1", fetches.get(1).query.get("gameId"));

            // The modules get the init map and the support requests, in that order.
            List<String> names = new ArrayList<>();
            seen.forEach(a -> names.add(a.action));
            assertEquals(NATIVE, names);
            // The first native action, native-game-init, carries the init map with gameID.
            assertEquals("g1", seen.get(0).extra.get("gameID"));

            // With the codebook cached, a second game-init answers at once, with no request.
            int replies = h.replies().size();
            h.send(init);
            assertEquals("game-init", h.replies().get(replies).action);
            assertEquals(0, h.replies().get(replies).meta.errCode);
            assertEquals(2, codebookRequests(h).size());
        } finally {
            // Stopped in finally because this class has no @After method.
            h.stop();
        }
    }
}
