/*
 * Static glue between game actions and a rewarded-video ad layer, keeping one AdUnit per placement
 * id in a shared map. initSdk requests consent, initializes the AppLovin SDK with the MAX
 * mediation provider, empties the map and asks the SDK's ad config for its settings. Before
 * acting, showRewardVideo and preloadAd check that the placement id is set and that AdReportUtils
 * classifies it as reward_video. Failures are answered with a callback to the game plus a reported
 * event. loadAd creates and caches a unit on first use, and showCachedAd shows a cached unit or
 * starts loading one for a later call.
 */
package com.lanbero.ad.applovin;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.internal.AdReportUtils;
import com.alipay.internal.AdLoader;
import com.alipay.internal.AdUnit;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.utils.SafeMap;

import java.util.HashMap;

public class AppLovinBridge {
    public static final String TAG = "AdvBridge";

    // adUnit 存储
    public static final HashMap<String, AdUnit> adCache = new HashMap<String, AdUnit>();

    public static void initSdk() {


        // Consent checks, both forms and the SDK init all use the game's current activity.
        Activity  activity = AppSDK.getInstance().getActContext();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // The consent request is asynchronous: the SDK init below runs right away, without waiting
        // for the consent callbacks.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                            @Override
                                            public void onConsentFormDismissed(@Nullable FormError loadAndShowError) {
                                                // Consent has been gathered. The ad network gets the user's choice, which
                                                // the form keeps as IAB TCF purpose consents (purpose 1 first); where no
                                                // choice was asked for there are none, and consent stands.
                                                String purposeConsents = PreferenceManager.getDefaultSharedPreferences(activity)
                                                        .getString("IABTCF_PurposeConsents", null);
                                                // For example, a stored value beginning with 1 sets
                                                // consent true, and one beginning with 0 sets it
                                                // false.
                                                AppLovinPrivacySettings.setHasUserConsent(purposeConsents == null || purposeConsents.startsWith("1"));
                                                // Presents the privacy options form after the
                                                // consent step; its result is not handled.
                                                UserMessagingPlatform.showPrivacyOptionsForm(
                                                        activity,
                                                        new ConsentForm.OnConsentFormDismissedListener() {
                                                            @Override
                                                            public void onConsentFormDismissed(@Nullable FormError formError) {
                                                            }
                                                        });
                                            }
                                        }
                        );
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    // On failure no form is shown and no consent value is passed to AppLovin.
                    @Override
                    public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                    }
                });

        // Builds the init config from the SDK key string resource in this package's R class.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                .builder(activity.getResources().getString(R.string.APPLOVIN_SDK_KEY_HERE), activity)
                .setMediationProvider("max")
                .build();
        // Initialize the AppLovin SDK
        AppLovinSdk.getInstance(activity).initialize(initConfig, sdkConfig -> {

        });


        // Drops every cached unit, so each placement gets a new AdLoader on its next load after
        // init.
        adCache.clear();
        // Asks the shared ad config to fetch its settings under this key, with null as the second
        // argument.
        AppSDK.getInstance().getAdConfig().requestAdConfig("appLovinAndroidAdId", null);
    }

    /**
     * 展示激励视频广告
     */
    public static void showRewardVideo(Action action) {
        // placementId is read from action.extra, with null as the default.
        String placementId = SafeMap.transformTo(action.extra, "placementId", null);
        boolean placementIdIsEmpty = TextUtils.isEmpty(placementId);
        if (!placementIdIsEmpty) {
            String adType = AdReportUtils.getAdType(placementId);
            Log.d(TAG, "展示广告类型:" + adType);
            // Only placements typed reward_video are shown; any other type, including null, fails
            // with a callback and a show_fail event.
            if ("reward_video".equals(adType)) {

                showCachedAd(action);
            } else {
                AdReportUtils.reportEvent("show_fail", "广告类型为" + adType);
                AdReportUtils.sendCallback(action.action, "onRewardedVideoAdPlayFailed", "广告类型为空 为空", placementId);
            }
        } else {
            AdReportUtils.sendCallback(action.action, "onRewardedVideoAdPlayFailed", "placementId 为空", placementId);
            AdReportUtils.reportEvent("show_fail", "placementId 为空");
        }
    }

    /**
     * 展示缓存的广告
     */
    public static void showCachedAd(Action action) {
        // No empty or type check here: a null or empty id is looked up as is.
        String placementId = SafeMap.transformTo(action.extra, "placementId", null);
        AdUnit adUnit = adCache.get(placementId);
        if (adUnit != null) {
            adUnit.show();
        } else {
            // The game hears of the failure at once; loading a unit now means a repeat show for
            // the same placement can find it cached.
            AdReportUtils.sendCallback(action.action, "onRewardedVideoAdPlayFailed", "placementId 为空", placementId);
            //没有命中缓存，尝试立即加载，准备下次调用
            loadAd(action);
            AdReportUtils.reportEvent("show_fail", "广告对象为空");
        }
    }

    /**
     * 预加载
     */
    public static void preloadAd(Action action) {
        String placementId = SafeMap.transformTo(action.extra, "placementId", null);
        boolean placementIdIsEmpty = TextUtils.isEmpty(placementId);
        if (!placementIdIsEmpty) {
            String adType = AdReportUtils.getAdType(placementId);
            boolean adTypeIsReward = "reward_video".equals(adType);

            // Non-reward types get onAdFailed and a fail event instead of a load.
            if (adTypeIsReward) {
                //加载激励视频
                loadAd(action);
            } else {
                AdReportUtils.sendCallback(action.action, "onAdFailed", "广告类型为空", placementId);
                AdReportUtils.reportEvent("fail", "广告类型为空");
            }
        } else {
            AdReportUtils.sendCallback(action.action, "onAdFailed", "placementId 为空", placementId);
            AdReportUtils.reportEvent("fail", "placementId 为空");
        }
    }

    /**
     * 清空缓存
     */
    public static void clearCache() {
        // The next load for any placement builds a new AdLoader.
        adCache.clear();
    }

    // 缓存中没有时新建加载对象
    public static void loadAd(Action action) {
        String placementId = SafeMap.transformTo(action.extra, "placementId", null);
        AdUnit adUnit = adCache.get(placementId);
        // Reuses the cached unit when present; otherwise builds a new AdLoader from this action and caches it.
        if (adUnit == null) {
            adUnit = new AdLoader(action);
            adCache.put(placementId, adUnit);
        }
        // load runs on both new and cached units, so calling loadAd twice for one placement loads
        // the same unit twice.
        adUnit.load();
    }
}
