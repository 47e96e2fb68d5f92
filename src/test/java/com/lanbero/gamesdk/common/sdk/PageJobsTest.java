/*
 * Covers the actions that open pages and pick photos. Each test sends an action as JSON, then
 * takes the next activity the game started from its Robolectric shadow and checks the component,
 * view action, URL extras or data. For an image pick, sdk-read-image starts an ACTION_PICK for a
 * result; the test answers that request through receiveResult and then awaits the SDK's reply.
 */
package com.lanbero.gamesdk.common.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.Picture.ImageSelect;
import com.lanbero.gamesdk.common.WebBrowser;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The page and photo jobs of SDKActionResponse: web pages, outside links, the image picker. */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    private SdkHarness h;

    @Before
    public void start() {
        h = SdkHarness.start();
    }

    @After
    public void stop() {
        h.stop();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call yields the next activity
     * started after the previous call.
     */
    private Intent opened() {
        return shadowOf(h.game).getNextStartedActivity();
    }

    @Test
    public void customServiceOpensThePlayersCustomerPage() {
        // GameID and the stored sdk_info uniqueId supply id=u1 and gameId=g1 in the customer page
        // URL.
        AppSDK.getInstance().getAppSDKConfig().GameID = "g1";
        Utils.putPreString("sdk_info", "{\"uniqueId\":\"u1\"}");
        String service = "{\"action\":\"sdk-custom-service\",\"tag\":1,\"extra\":{\"userId\":\"p9\",\"customerType\":\"%s\"}}";
        h.send(String.format(service, ""));
        Intent page = opened();
        assertEquals(WebBrowser.class.getName(), page.getComponent().getClassName());
        String lang = Utils.getLocalLanguage();
        // The expected URL contains a literal "&&" before gameId.
        assertEquals(h.server.url() + "/third-party-platform-customer/#/customer?id=u1&language=" + lang + "&&gameId=g1",
                page.getStringExtra("url"));
        // finalUrl is the work-order address: the server URL, then an encoded query starting with
        // "userInfo={", ending with gameId and lang once decoded.
        String ticket = page.getStringExtra("finalUrl");
        assertTrue(ticket, ticket.startsWith(h.server.url() + "?" + Uri.encode("userInfo={")));
        assertTrue(ticket, Uri.decode(ticket).endsWith("&gameId=g1&lang=" + lang));

        // With customerType workOrder, that same finalUrl is opened directly as the page URL.
        h.send(String.format(service, "workOrder"));
        assertEquals(ticket, opened().getStringExtra("url"));
    }

    @Test
    public void openWebviewShowsTheGivenOrPolicyPage() {
        h.send("{\"action\":\"sdk_open_webview\",\"tag\":1,\"extra\":{\"url\":\"https://news.example/1\"}}");
        Intent page = opened();
        assertEquals(WebBrowser.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/1", page.getStringExtra("url"));
        // userPrivacy true replaces the given URL with the privacy agreement address.
        h.send("{\"action\":\"sdk_open_webview\",\"tag\":1,\"extra\":{\"userPrivacy\":true,\"url\":\"https://news.example/1\"}}");
        assertEquals(Utils.getPrivacyAgreementUrl(), opened().getStringExtra("url"));
        // An empty URL opens nothing and the reply carries errCode -1.
        h.send("{\"action\":\"sdk_open_webview\",\"tag\":1,\"extra\":{\"url\":\"\"}}");
        assertEquals(-1, h.await("sdk_open_webview").meta.errCode);
    }

    @Test
    public void userProfilePageOpensTheLinkPreferringTheScheme() {
        h.send("{\"action\":\"weibo-user-profile-page\",\"tag\":1,\"extra\":{\"httpUrl\":\"https://weibo.example/u/7\"}}");
        Intent link = opened();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://weibo.example/u/7"), link.getData());
        // When a schemeUrl is also given, the view intent uses it instead of httpUrl.
        h.send("{\"action\":\"weibo-user-profile-page\",\"tag\":1,\"extra\":{\"httpUrl\":\"https://weibo.example/u/7\",\"schemeUrl\":\"weibo://u/7\"}}");
        assertEquals(Uri.parse("weibo://u/7"), opened().getData());
    }

    /**
     * Sends sdk-read-image, checks that a pick was started with ImageSelect's request code, and
     * returns that pending request so a result can be fed back to it.
     */
    private ShadowActivity.IntentForResult pick() {
        h.send("{\"action\":\"sdk-read-image\",\"tag\":1,\"extra\":{}}");
        ShadowActivity.IntentForResult picker = shadowOf(h.game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ImageSelect.REQUEST_CODE, picker.requestCode);
        return picker;
    }

    @Test
    public void readImageGivesThePickedImageAt200Px() throws Exception {
        File photo = new File(h.game.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 1000 by 800 PNG, so a 200 by 200 result shows the image is not scaled in
            // proportion.
            Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(h.game).receiveResult(pick().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Action reply = h.await("sdk-read-image");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, which gives the size without loading the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) reply.extra.get("imagePath"), size);
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);

        // A cancelled pick answers the game too.
        shadowOf(h.game).receiveResult(pick().intent, Activity.RESULT_CANCELED, null);
        assertEquals(10025, h.await("sdk-read-image").meta.errCode);
    }
}
