/*
 * Runs SDKActionResponse's device and file jobs through a fresh harness per test. Each request is
 * sent with tag 1, and its reply is awaited by action name. The harness's server holds the data
 * for notices, switches and downloads, and its fail call forces error replies. answerPermissions
 * plays the system's permission dialog. named collects every reply of one action from a given
 * index, for jobs that reply more than once, such as a download.
 */
package com.lanbero.gamesdk.common.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.stubserver.CoreRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** SDKActionResponse's device and file jobs: device id, download, loading HUD, notices, switches, permissions, old udid, save image. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFileJobsTest {

    private SdkHarness h;

    @Before
    public void start() {
        h = SdkHarness.start();
    }

    @After
    public void stop() {
        h.stop();
    }

    private void send(String action, String extra) {
        h.send("{\"action\":\"" + action + "\",\"tag\":1,\"extra\":" + extra + "}");
    }

    /**
     * Filters the harness's reply list from index from to its end, keeping order.
     */
    private List<Action> named(String action, int from) {
        List<Action> list = new ArrayList<>();
        for (Action a : h.replies().subList(from, h.replies().size())) {
            if (a.action.equals(action)) {
                list.add(a);
            }
        }
        return list;
    }

    @Test
    public void setDeviceIdIsWhatGetReturns() {
        send("get_deviceid", "{}");
        // A device id exists before any is set.
        assertNotNull(h.await("get_deviceid").extra.get("deviceID"));
        send("set_deviceid", "{\"deviceID\":\"dev-42\"}");
        assertEquals(0, h.await("set_deviceid").meta.errCode);
        send("get_deviceid", "{}");
        assertEquals("dev-42", h.await("get_deviceid").extra.get("deviceID"));
        // An empty deviceID is refused with 10008.
        send("set_deviceid", "{\"deviceID\":\"\"}");
        assertEquals(10008, h.await("set_deviceid").meta.errCode);
    }

    @Test
    public void downloadFileReportsProgressAndChecksTheFile() throws Exception {
        byte[] bytes = new byte[200 * 1024];
        // A fixed seed makes the 200 KiB payload the same on every run.
        new Random(7).nextBytes(bytes);
        String url = h.server.putFile("pack.bin", bytes);
        // %032x on the positive BigInteger gives the 32-digit lowercase hex form and keeps the
        // leading zeros that a digest starting with 0x00 would otherwise lose.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        send("download_file", "{\"downloadUrl\":\"" + url + "\",\"saveFile\":\"pack.bin\",\"md5\":\"" + md5 + "\"}");
        // A second download, sent at once while the first is pending, is answered 10046.
        send("download_file", "{\"downloadUrl\":\"" + url + "\",\"saveFile\":\"again.bin\"}");
        assertEquals(10046, h.await("download_file").meta.errCode);
        h.await("download_end");
        List<Object> statuses = new ArrayList<>();
        // The first download_file reply is skipped. The rest are status updates: onStart first, at
        // least one onProgress, and onComplete last.
        named("download_file", 0).stream().skip(1).forEach(a -> statuses.add(a.extra.get("status")));
        assertEquals("onStart", statuses.get(0));
        assertTrue(statuses.contains("onProgress"));
        assertEquals("onComplete", statuses.get(statuses.size() - 1));
        // The file lands under the external files directory, in download/, with the saveFile name.
        File saved = new File(h.game.getExternalFilesDir(null), "download/pack.bin");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        // A wrong md5 fails, with one download_end; a name outside the folder is refused.
        int from = h.replies().size();
        send("download_file", "{\"downloadUrl\":\"" + url + "\",\"saveFile\":\"bad.bin\",\"md5\":\"0123\"}");
        h.await("download_end");
        // settle waits until no reply has come for a second, so a late second download_end would
        // be counted.
        h.settle();
        List<Action> failed = named("download_file", from);
        assertEquals(10095, failed.get(failed.size() - 1).meta.errCode);
        assertEquals(1, named("download_end", from).size());
        // A saveFile that climbs out of download/ with ../ is refused with the same 10095, and a
        // download_end still follows.
        send("download_file", "{\"downloadUrl\":\"" + url + "\",\"saveFile\":\"../out.bin\"}");
        assertEquals(10095, h.await("download_file").meta.errCode);
        h.await("download_end");
    }

    @Test
    public void showLoadingWithAndWithoutTitleThenHide() {
        send("show_loading", "{\"title\":\"Loading\"}");
        Dialog titled = ShadowDialog.getLatestDialog();
        TextView label = titled.findViewById(R.id.label);
        assertTrue(titled.isShowing());
        assertEquals("Loading", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        // A second show_loading replaces the first dialog, and without a title the label is
        // hidden.
        send("show_loading", "{}");
        Dialog plain = ShadowDialog.getLatestDialog();
        assertFalse(titled.isShowing());
        assertTrue(plain.isShowing());
        assertEquals(View.GONE, plain.findViewById(R.id.label).getVisibility());
        send("hide_loading", "{}");
        assertFalse(plain.isShowing());
    }

    @Test
    public void noticesComeFromTheServerEncodedForTheGame() {
        AppSDK.getInstance().getAppSDKConfig().GameID = "g1";
        // The server entry is kept for game g1, matching the GameID set just above, and its
        // content comes back encoded with Utils.encodeBase64.
        h.server.kept("notices").add(Map.of("gameId", "g1", "tp", 1, "content", "hello"));
        send("get-notice-info", "{\"tp\":1}");
        List<Map<String, Object>> list = (List<Map<String, Object>>) h.await("get-notice-info").extra.get("list");
        assertEquals(Utils.encodeBase64("hello"), list.get(0).get("content"));
        // A 500 on the notice route gives 10096.
        h.server.fail(CoreRoutes.NOTICE, 500);
        send("get-notice-info", "{\"tp\":1}");
        assertEquals(10096, h.await("get-notice-info").meta.errCode);
    }

    @Test
    public void switchesComeFromTheServerWithTheSequence() {
        AppSDK.getInstance().getAppSDKConfig().GameID = "g1";
        h.server.kept("switches").add(Map.of("gameId", "g1", "status", 1));
        h.server.kept("switches").add(Map.of("gameId", "g2", "status", 0));
        send("get-check-switchs", "{\"sequence\":7}");
        Action reply = h.await("get-check-switchs");
        // Only the status of g1's entry is returned, and the request's sequence is echoed; on
        // failure, with errCode 10000, the sequence is echoed as well.
        assertEquals(List.of(1), reply.extra.get("data"));
        assertEquals(7, reply.extra.get("sequence"));
        h.server.fail(CoreRoutes.SWITCHES, 500);
        send("get-check-switchs", "{\"sequence\":8}");
        reply = h.await("get-check-switchs");
        assertEquals(10000, reply.meta.errCode);
        assertEquals(8, reply.extra.get("sequence"));
    }

    @Test
    public void requestPermissionsRepliesGrantedOrDenied() {
        send("request_permissions", "{\"permissions\":[\"android.permission.CAMERA\"]}");
        assertArrayEquals(new String[] {"android.permission.CAMERA"},
                shadowOf(h.game).getLastRequestedPermission().requestedPermissions);
        // Denying the CAMERA request gives 10099, and a second request that is granted gives 0.
        // answerPermissions acts once per request, so each send needs its own answer.
        h.answerPermissions(false);
        assertEquals(10099, h.await("request_permissions").meta.errCode);
        send("request_permissions", "{\"permissions\":[\"android.permission.CAMERA\"]}");
        h.answerPermissions(true);
        assertEquals(0, h.await("request_permissions").meta.errCode);
    }

    @Test
    public void phoneStatePermissionRepliesGrantedOrDenied() {
        send("sdk-request-phone-state-permission", "{}");
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE"},
                shadowOf(h.game).getLastRequestedPermission().requestedPermissions);
        // Same flow for READ_PHONE_STATE, which this job asks for without a permission list from
        // the game.
        h.answerPermissions(false);
        assertEquals(10099, h.await("sdk-request-phone-state-permission").meta.errCode);
        send("sdk-request-phone-state-permission", "{}");
        h.answerPermissions(true);
        assertEquals(0, h.await("sdk-request-phone-state-permission").meta.errCode);
    }

    @Test
    public void oldSdkUdidIsTheStoredOneOr10003() {
        send("get_old_sdk_udid", "{}");
        // With no udid stored in the SDK's preferences the reply is 10003; after putPreString the
        // stored value is returned.
        assertEquals(10003, h.await("get_old_sdk_udid").meta.errCode);
        Utils.putPreString("udid", "old-7");
        send("get_old_sdk_udid", "{}");
        assertEquals("old-7", h.await("get_old_sdk_udid").extra.get("udid"));
    }

    @Test
    public void saveImageGoesToTheMediaStore() throws Exception {
        File image = new File(h.game.getCacheDir(), "shot.png");
        // The content is three raw bytes. The test checks only the MediaStore insert, whose
        // display name starts with the file name.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        send("save-image", "{\"imagePath\":\"" + image + "\"}");
        assertEquals(0, h.await("save-image").meta.errCode);
        ContentValues values = shadowOf(h.game.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("shot.png"));
        // A path that does not exist gives 10003.
        send("save-image", "{\"imagePath\":\"" + image + ".gone\"}");
        assertEquals(10003, h.await("save-image").meta.errCode);
    }
}
