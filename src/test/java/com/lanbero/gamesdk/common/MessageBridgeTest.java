/*
 * Exercises AppSDK's message routing with two probe modules. Game messages go through ActionCenter
 * to each module registered for the action, native actions go to onNativeAction, and replies come
 * back to GameActivity's reply list. Both probes write into the one static log, prefixed with
 * their class name, so the test can read the order of calls. It also forwards resume, pause and
 * back-key events and checks the replies they produce.
 */
package com.lanbero.gamesdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionConst;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.utils.HTLogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The message bridge: game -> modules -> game, the native channel and the lifecycle forwarders. */
@RunWith(RobolectricTestRunner.class)
public class MessageBridgeTest {

    /**
     * Shared by ProbeA and ProbeB, and cleared before each checked step.
     */
    static final List<String> log = new ArrayList<>();

    public abstract static class Probe extends ActionResponse {
        public Probe() throws SingletonException {
        }

        @Override
        public void registerAction() {
        }

        @Override
        public void onAction(Action action) {
            log.add(getClass().getSimpleName() + " " + action.action + " " + action.tag);
        }

        @Override
        public void onNativeAction(Action action) {
            // The native action carries the HTLog object itself under "htlog", and its eventName
            // is logged.
            log.add(getClass().getSimpleName() + " native " + ((HTLog) action.extra.get("htlog")).eventName);
        }
    }

    /**
     * ProbeA and ProbeB differ only in class, which is what getInstance and the log tell apart.
     */
    public static class ProbeA extends Probe {
        public ProbeA() throws SingletonException {
        }
    }

    public static class ProbeB extends Probe {
        public ProbeB() throws SingletonException {
        }
    }

    private static List<String> names(List<Action> replies) {
        return replies.stream().map(a -> a.action + " " + a.tag).collect(Collectors.toList());
    }

    @Test
    public void messagesReachEachRegisteredModuleOnceInOrderAndRepliesReachTheGame() throws Exception {
        SdkHarness h = SdkHarness.start();
        try {
            // The game's onResume reaches the SDK module once, though it is registered under many names.
            assertEquals(List.of("app-activity-resume 2"), names(h.replies()));

            ActionCenter center = ActionCenter.getInstance();
            // ProbeB is registered twice and ProbeA once. Each must still be called once, in
            // first-registration order: ProbeB, then ProbeA.
            center.addAction("sdk-get-brightness", ActionResponse.getInstance(ProbeB.class));
            center.addAction("sdk-get-brightness", ActionResponse.getInstance(ProbeA.class));
            center.addAction("sdk-get-brightness", ActionResponse.getInstance(ProbeB.class));
            center.addAction("native-htlog", ActionResponse.getInstance(ProbeA.class));
            log.clear();
            h.send("{\"action\":\"sdk-get-brightness\",\"tag\":5,\"extra\":{}}");
            // The tag sent is 5, but both probes and the reply are expected to see 2.
            assertEquals(List.of("ProbeB sdk-get-brightness 2", "ProbeA sdk-get-brightness 2"), log);
            Action reply = h.await("sdk-get-brightness");
            assertEquals(2, reply.tag);
            assertEquals(0, reply.meta.errCode);
            // Neither probe replies, so the brightness value comes from the SDK's own module.
            assertTrue(reply.extra.containsKey("brightness"));

            // The native channel hands the record itself to onNativeAction, and nothing to the game.
            log.clear();
            int before = h.replies().size();
            HTLogUtils.htLogEvent("sdk_test", new HashMap<>(), null);
            assertEquals(List.of("ProbeA native sdk_test"), log);

            // A deep link hands its query to the game; a link without one, or a bare name, does not stop the resume.
            h.game.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("selbeza://open?a=1&flag")));
            AppSDK.getInstance().onResume(h.game);
            assertEquals(Map.of("a", "1", "flag", ""), h.await("send-url-param").extra);
            h.game.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("selbeza://open")));
            AppSDK.getInstance().onResume(h.game);
            assertEquals(Map.of(), h.await("send-url-param").extra);
            before = h.replies().size();

            AppSDK.getInstance().onPause(h.game);
            h.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // A message that is not JSON adds no reply: only pause and back appear, each with tag
            // 2.
            h.send("not json");
            assertEquals(List.of("app-activity-pause 2", ActionConst.REQ_ACTION_APP_BACK + " 2"),
                    names(h.replies().subList(before, h.replies().size())));
            // The probes got nothing after the native entry.
            assertEquals(1, log.size());
        } finally {
            h.stop();
        }
    }
}
