/*
 * Tests local notifications from the host's side. A notification is scheduled on AlarmManager, the
 * fired alarm posts it, and tapping it reopens GameActivity, which answers push-handle-message.
 * The file also covers removing one or all notifications, the POST_NOTIFICATIONS check and
 * request, opening the notification settings, and the push-get-data template lookup. Each test
 * starts its own SdkHarness and stops it in finally. LogProbe and gameInit are public and static
 * because ShareActionResponseTest uses them too.
 */
package com.lanbero.push.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lanbero.example.GameActivity;
import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Local notifications, their tap, the permission actions and the push template detail. */
@RunWith(RobolectricTestRunner.class)
public class PushActionResponseTest {

    /** Takes the events the SDK logs (native-htlog), as the log module would. */
    public static class LogProbe extends ActionResponse {
        /**
         * Static, so it is shared by every test and by other test classes; listen() empties it.
         */
        public static final List<HTLog> logs = new ArrayList<>();

        public LogProbe() throws SingletonException {
        }

        public static void listen() throws Exception {
            logs.clear();
            // Routes native-htlog to the single LogProbe, whose onNativeAction reads the HTLog
            // from the "htlog" key of extra.
            ActionCenter.getInstance().addAction("native-htlog", getInstance(LogProbe.class));
        }

        @Override
        public void registerAction() {
        }

        @Override
        public void onAction(Action action) {
        }

        @Override
        public void onNativeAction(Action action) {
            logs.add((HTLog) action.extra.get("htlog"));
        }
    }

    /** game-init as on a fresh launch (no code book cached yet), so native-game-init reaches the modules. */
    public static void gameInit(SdkHarness h) {
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        h.send("{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"test\",\"gameId\":\"1001\"}}");
        h.await("game-init");
    }

    private static ShadowAlarmManager alarms(SdkHarness h) {
        // Robolectric's shadow of the game's AlarmManager, used to read the scheduled alarms.
        return shadowOf((AlarmManager) h.game.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * sendTs is in seconds from now: 30 gives a trigger near now + 30000 ms.
     */
    private static void add(SdkHarness h, String templateId, int sendTs) {
        h.send("{\"action\":\"push-add-localnotifi\",\"tag\":1,\"extra\":{\"templateId\":\"" + templateId
                + "\",\"title\":\"Energy full\",\"content\":\"Come back\",\"sendTs\":" + sendTs + "}}");
    }

    @Test
    public void alarmPostsTheNotificationAndItsTapGivesPushHandleMessage() throws Exception {
        SdkHarness h = SdkHarness.start();
        try {
            LogProbe.listen();
            long now = System.currentTimeMillis();
            add(h, "t1", 30);
            ShadowAlarmManager.ScheduledAlarm alarm = alarms(h).peekNextScheduledAlarm();
            // 2000 ms of tolerance covers the time between reading now and scheduling.
            assertEquals(now + 30000, alarm.triggerAtTime, 2000);
            // The first notification gets request code 10 and the next gets 11, as the removal
            // test shows.
            assertEquals(10, shadowOf(alarm.operation).getRequestCode());

            // Fires the PendingIntent as the alarm would; idleFor(0) runs the work it queued.
            alarm.operation.send();
            SdkHarness.idleFor(0);
            NotificationManager manager = (NotificationManager) h.game.getSystemService(Context.NOTIFICATION_SERVICE);
            // The posted notification's id equals the alarm's request code, 10.
            Notification n = shadowOf(manager).getNotification(10);
            assertEquals("Notification", n.getChannelId());
            assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("Notification").getImportance());
            assertEquals("Energy full", shadowOf(n).getContentTitle());

            // The player taps it: the game opens with pushType and templateId, and tells the SDK.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
            // Starts GameActivity with the tap's intent, then lets 20 seconds of scheduled work
            // pass before awaiting the reply.
            Robolectric.buildActivity(GameActivity.class, tap).setup();
            SdkHarness.idleFor(20000);
            Action reply = h.await("push-handle-message");
            assertEquals("t1", reply.extra.get("templateId"));
            // isLauch (spelled as the SDK sends it) is true for a tap that launched the game. The
            // last event logged is sdk_push_click.
            assertEquals(true, reply.extra.get("isLauch"));
            assertEquals("sdk_push_click", LogProbe.logs.get(LogProbe.logs.size() - 1).eventName);
        } finally {
            h.stop();
        }
    }

    @Test
    public void removeCancelsOneTemplateRemoveAllTheRestAndGameInitTheOlderOnes() {
        SdkHarness h = SdkHarness.start();
        try {
            add(h, "t1", 60);
            add(h, "t2", 60);
            // Removing t1 leaves only t2's alarm, which has code 11.
            h.send("{\"action\":\"push-remove-localnotifi\",\"tag\":1,\"extra\":{\"templateId\":\"t1\"}}");
            assertEquals(1, alarms(h).getScheduledAlarms().size());
            assertEquals(11, shadowOf(alarms(h).peekNextScheduledAlarm().operation).getRequestCode());
            h.send("{\"action\":\"push-remove-all-localnotifi\",\"tag\":1,\"extra\":{}}");
            assertEquals(0, alarms(h).getScheduledAlarms().size());

            // The codes start again at 10; those kept as "older" go at game-init.
            add(h, "t3", 60);
            assertEquals(10, shadowOf(alarms(h).peekNextScheduledAlarm().operation).getRequestCode());
            // Copies the current push record into the "older" store. game-init then cancels those
            // alarms and leaves the older store as "{}".
            Utils.putOlderPushString(h.game, Utils.getPushString(h.game));
            gameInit(h);
            assertEquals(0, alarms(h).getScheduledAlarms().size());
            assertEquals("{}", Utils.getOlderPushString(h.game));

            // Repeat rule 2 repeats every 30 days.
            h.send("{\"action\":\"push-add-localnotifi\",\"tag\":1,\"extra\":{\"templateId\":\"t4\",\"repeats\":2,\"sendTs\":60}}");
            // Repeat rule 2 gives an interval of 30 × 24 × 3600 × 1000 = 2,592,000,000 ms.
            assertEquals(30L * 24 * 3600 * 1000, alarms(h).peekNextScheduledAlarm().interval);
        } finally {
            h.stop();
        }
    }

    @Test
    public void permissionIsCheckedRequestedAndItsSettingsOpened() {
        SdkHarness h = SdkHarness.start();
        try {
            h.send("{\"action\":\"push-check-permission\",\"tag\":3,\"extra\":{}}");
            // Before POST_NOTIFICATIONS is granted, isOpen is false. push-start-notifi requests
            // that permission, and after the grant isOpen is true.
            assertEquals(false, h.await("push-check-permission").extra.get("isOpen"));
            h.send("{\"action\":\"push-start-notifi\",\"tag\":3,\"extra\":{}}");
            assertEquals("android.permission.POST_NOTIFICATIONS",
                    shadowOf(h.game).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(h.game.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
            h.send("{\"action\":\"push-check-permission\",\"tag\":3,\"extra\":{}}");
            assertEquals(true, h.await("push-check-permission").extra.get("isOpen"));

            // schemeUrl app-settings:notifications opens this package's notification settings.
            h.send("{\"action\":\"weibo-user-profile-page\",\"tag\":3,\"extra\":{\"schemeUrl\":\"app-settings:notifications\"}}");
            Intent settings = shadowOf(h.game).getNextStartedActivity();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
            assertEquals(h.game.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        } finally {
            h.stop();
        }
    }

    @Test
    public void pushGetDataAnswersTheTemplateDetailOrError1Or2() {
        SdkHarness h = SdkHarness.start();
        try {
            // The kept template t9 is read after game-init. A missing templateId answers 1, and
            // the unknown t0 answers 2.
            h.server.kept("pushMessages").add(Map.of("templateId", "t9", "title", "Double gold"));
            gameInit(h);
            h.send("{\"action\":\"push-get-data\",\"tag\":4,\"extra\":{\"templateId\":\"t9\"}}");
            assertEquals("Double gold", h.await("push-get-data").extra.get("title"));
            h.send("{\"action\":\"push-get-data\",\"tag\":4,\"extra\":{}}");
            assertEquals(1, h.await("push-get-data").meta.errCode);
            h.send("{\"action\":\"push-get-data\",\"tag\":4,\"extra\":{\"templateId\":\"t0\"}}");
            assertEquals(2, h.await("push-get-data").meta.errCode);
        } finally {
            h.stop();
        }
    }
}
