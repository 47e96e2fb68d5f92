/*
 * Drives the ad module through SdkHarness. Each test starts the harness, sends game-init, waits
 * for its reply and lets pending work settle, and the harness is stopped afterwards. Actions go
 * out as JSON with tag 1 and a placementId extra. Replies are compared as callback-and-placement
 * strings gathered from the harness's reply list from a recorded count onward.
 */
package com.lanbero.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.internal.AdReportUtils;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Ads: consent and AppLovin init at game-init, rewarded video preload and show. */
@RunWith(RobolectricTestRunner.class)
public class AdActionResponseTest {

    private SdkHarness h;

    @Before
    public void start() {
        h = SdkHarness.start();
        gameInit();
    }

    private void gameInit() {
        // Cleared before every game-init, including the second one in the consent test.
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        h.send("{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"test\",\"gameId\":\"g1\"}}");
        h.await("game-init");
        h.settle();
    }

    @After
    public void stop() {
        h.stop();
    }

    private void send(String action, String placementId) {
        h.send("{\"action\":\"" + action + "\",\"tag\":1,\"extra\":{\"placementId\":\"" + placementId + "\"}}");
    }

    /** The callbacks the game got under this action name since the given reply count. */
    private List<String> callbacks(String action, int from) {
        List<String> list = new ArrayList<>();
        // Only replies added after from are scanned, so init replies and earlier sends don't
        // count.
        for (Action a : h.replies().subList(from, h.replies().size())) {
            if (action.equals(a.action)) {
                // A missing extra value prints as null; an empty placementId leaves a trailing
                // space, as in "onAdFailed ".
                list.add(a.extra.get("callback") + " " + a.extra.get("placementId"));
            }
        }
        return list;
    }

    @Test
    public void gameInitGathersConsentInitialisesAppLovinAndFetchesThePlacements() {
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(h.game).getConsentStatus());
        AppLovinSdk sdk = AppLovinSdk.getInstance(h.game);
        assertTrue(sdk.isInitialized());
        assertEquals("example-applovin-sdk-key", sdk.getSdkKey());
        assertEquals("reward_video", AdReportUtils.getAdType("reward_video_1"));
        assertEquals("interstitial", AdReportUtils.getAdType("interstitial_1"));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(h.game));

        // Asked again at the next start, the user declines: AppLovin is told so.
        UserMessagingPlatform.getConsentInformation(h.game).reset();
        // The next consent prompt ends in refusal, so the second game-init must pass no-consent on
        // to AppLovin.
        UserMessagingPlatform.declineNext();
        gameInit();
        assertFalse(AppLovinPrivacySettings.hasUserConsent(h.game));
    }

    @Test
    public void preloadLoadsAndCachesARewardVideoOnly() {
        int from = h.replies().size();
        send("preload_ad", "reward_video_1");
        send("preload_ad", "");
        send("preload_ad", "interstitial_1");
        // An empty id fails, and an interstitial id fails too, because preload serves reward
        // videos only.
        assertEquals(List.of("onRewardedVideoAdLoaded reward_video_1", "onAdFailed ",
                "onAdFailed interstitial_1"), callbacks("preload_ad", from));
        assertTrue(AppLovinBridge.adCache.containsKey("reward_video_1"));
        // One cache entry, since the failed preloads store nothing.
        assertEquals(1, AppLovinBridge.adCache.size());
    }

    @Test
    public void showPlaysTheCachedAdAndAMissStartsALoad() {
        int from = h.replies().size();
        send("show_ad", "reward_video_1");
        // Nothing is cached yet, so show fails and starts a load that ends in
        // onRewardedVideoAdLoaded.
        assertEquals(List.of("onRewardedVideoAdPlayFailed reward_video_1", "onRewardedVideoAdLoaded reward_video_1"),
                callbacks("show_ad", from));

        from = h.replies().size();
        // Sent under another action name, but its replies come back under show_ad, which callbacks
        // filters on.
        send("show_topon_reward_video_ad", "reward_video_1");
        // With the ad now cached it plays, rewards, closes, then loads the next one.
        assertEquals(List.of("onRewardedVideoAdPlayStart reward_video_1", "onReward reward_video_1",
                "onRewardedVideoAdClosed reward_video_1", "onRewardedVideoAdLoaded reward_video_1"),
                callbacks("show_ad", from));

        from = h.replies().size();
        send("show_ad", "interstitial_1");
        // An interstitial id never loads, so show only fails.
        assertEquals(List.of("onRewardedVideoAdPlayFailed interstitial_1"), callbacks("show_ad", from));
    }
}
