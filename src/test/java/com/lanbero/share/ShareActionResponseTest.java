/*
 * Tests user-share-by-view. A text share is built from the share config kept at game-init. An
 * image share moves or copies the file into the cache and hands it out through the FileProvider. A
 * request with nothing to share fails with 100. chooserReturns plays the system's part: the SDK
 * answers only once the chooser activity returns, and the share result is logged as sdk_c_share.
 */
package com.lanbero.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.push.local.PushActionResponseTest;
import com.lanbero.push.local.PushActionResponseTest.LogProbe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** user-share-by-view: text from the share config, an image through the FileProvider, nothing to share. */
@RunWith(RobolectricTestRunner.class)
public class ShareActionResponseTest {

    /** The chooser's request is answered as the system would when the player comes back. */
    private static Intent chooserReturns(SdkHarness h) {
        // Takes the activity started for result and checks its request code. It delivers
        // RESULT_CANCELED and returns the wrapped SEND intent from EXTRA_INTENT. Even a cancel is
        // answered with errCode 0 and share_state success.
        ShadowActivity.IntentForResult chooser = shadowOf(h.game).getNextStartedActivityForResult();
        assertEquals(0x2702, chooser.requestCode);
        shadowOf(h.game).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        return chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void textFromTheShareConfigGoesToTheChooserAndTheReplyComesWhenItReturns() throws Exception {
        SdkHarness h = SdkHarness.start();
        try {
            LogProbe.listen();
            // The text shared is the title, a space, then the link.
            h.server.kept("shares").add(Map.of("gameId", "1001", "shareTypeNameEn", "facebook",
                    "shareTitle", "Join my guild", "shareLinkUrl", "https://game.example/invite"));
            PushActionResponseTest.gameInit(h);
            h.settle();
            h.send("{\"action\":\"user-share-by-view\",\"tag\":6,\"extra\":{\"shareTypeNameEn\":\"facebook\"}}");
            Intent send = chooserReturns(h);
            assertEquals("Join my guild https://game.example/invite", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(0, h.await("user-share-by-view").meta.errCode);
            HTLog log = LogProbe.logs.get(LogProbe.logs.size() - 1);
            assertEquals("sdk_c_share", log.eventName);
            assertEquals("success", log.extra.get("share_state"));
        } finally {
            h.stop();
        }
    }

    @Test
    public void imageIsSharedThroughTheFileProviderAndDeletedAfter() throws Exception {
        SdkHarness h = SdkHarness.start();
        try {
            // A 3-byte file in filesDir is moved into the cache under a name starting with
            // "screenshot". The stream URI's path ends with that name, and the file is gone once
            // the chooser returns.
            File shot = new File(h.game.getFilesDir(), "shot.png");
            Files.write(shot.toPath(), new byte[]{1, 2, 3});
            h.send("{\"action\":\"user-share-by-view\",\"tag\":7,\"extra\":{\"imagePath\":\"" + shot + "\"}}");
            // Takes the first match, which relies on only one such file being in the cache.
            File moved = h.game.getCacheDir().listFiles((dir, name) -> name.startsWith("screenshot"))[0];
            Intent send = chooserReturns(h);
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            assertEquals("com.selbeza.femsj.asia.fileProvider", uri.getAuthority());
            assertTrue(uri.getPath().endsWith(moved.getName()));
            assertEquals(0, h.await("user-share-by-view").meta.errCode);
            assertFalse(moved.exists());

            // A screenshot on another volume (a tmpfs) is copied into the cache.
            File other = File.createTempFile("shot", ".png", new File("/dev/shm"));
            other.deleteOnExit();
            Files.write(other.toPath(), new byte[]{4, 5});
            h.send("{\"action\":\"user-share-by-view\",\"tag\":7,\"extra\":{\"imagePath\":\"" + other + "\"}}");
            moved = h.game.getCacheDir().listFiles((dir, name) -> name.startsWith("screenshot"))[0];
            // The copy holds the same bytes, and the source file is removed.
            assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(moved.toPath()));
            assertFalse(other.exists());
        } finally {
            h.stop();
        }
    }

    @Test
    public void nothingToShareGives100AndLogsTheFailure() throws Exception {
        SdkHarness h = SdkHarness.start();
        try {
            LogProbe.listen();
            // "line" has no share config and no image is given, so the reply is 100 and the first
            // log has share_state fail.
            h.send("{\"action\":\"user-share-by-view\",\"tag\":8,\"extra\":{\"shareTypeNameEn\":\"line\"}}");
            Action reply = h.await("user-share-by-view");
            assertEquals(100, reply.meta.errCode);
            assertEquals("fail", LogProbe.logs.get(0).extra.get("share_state"));
        } finally {
            h.stop();
        }
    }
}
