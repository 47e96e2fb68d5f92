/*
 * Forwards game analytics events to AppsFlyer and starts its SDK when the game initializes. Native
 * log actions carry a ready HTLog, while report_af_log_post builds one from the event name and
 * extra map. Both paths end in logEvent, which adds SDK identifiers, sends the event with an af_
 * prefix and reports the AppsFlyer result back through HTLogUtils as sdk_af_callback. Every
 * ActivityCallback method is empty, and onKeyDown always returns false.
 */
package com.lanbero.appsflyer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerActionResponse extends ActionResponse implements ActivityCallback {

    public AppsFlyerActionResponse() throws SingletonException {
    }

    /**
     * Shared instance from the base class registry, or null when that lookup throws.
     */
    public static AppsFlyerActionResponse getInstance() {
        try {
            return ActionResponse.getInstance(AppsFlyerActionResponse.class);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void onNativeAction(Action action) {
        switch (action.action) {
            case "native-htlog-appsFlyer":
                // Both htlog actions take the same path: the HTLog stored in extra under log is
                // used, with a new empty HTLog as the default, which logEvent then drops for
                // lacking an event name.
                logEvent(SafeMap.transformTo(action.extra, "log", new HTLog()));
                break;
            case "native-htlog-toufnag":
                logEvent(SafeMap.transformTo(action.extra, "log", new HTLog()));
                break;
            case "native-game-init":
                // 设置 Consent data
                // 指示 GDPR 用户。
                AppsFlyerConsent gdprUserConsent = AppsFlyerConsent.forGDPRUser(true, true);
                // Consent data is set before start, so it is in place when the SDK begins.
                AppsFlyerLib.getInstance().setConsentData(gdprUserConsent);
                // 启动afSDK
                AppsFlyerLib.getInstance().start(AppSDK.getInstance().getActContext().getApplicationContext());
                break;
        }
    }

    /**
     * 上报afLog
     */
    private void handleReport(Action action) {
        Map<String, Object> extra = action.extra;
        HTLog htLog = new HTLog();
        // With no extra map nothing is logged; an absent eventName defaults to empty and is then
        // dropped by logEvent.
        if (extra != null) {
            htLog.eventName = SafeMap.transformTo(extra, "eventName", "");
            htLog.extra = SafeMap.transformTo(extra, "extra", new HashMap<>());
            logEvent(htLog);
        }
    }

    private void logEvent(HTLog log) {
        // Events without a name are ignored, so no AppsFlyer call or callback log happens.
        if (log == null || TextUtils.isEmpty(log.eventName)) {
            return;
        }
        if (log.extra == null) {
            // The extra map is filled in place below, so a null map is replaced first; the HTLog
            // passed in is changed by this call.
            log.extra = new HashMap<>();
        }

        CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        if (combSdkInfo != null) {
            // sdk_unique_id is added only when cached SDK info exists, while the game id is added
            // for every event.
            log.extra.put("sdk_unique_id", combSdkInfo.getUniqueId());
        }
        log.extra.put("sdk_com_gameId", AppSDK.getInstance().getAppSDKConfig().mComGameID);

        // Mirrors the event for the callback log; it holds the same extra map object that
        // AppsFlyer receives.
        final Map<String, Object> htEvent = new HashMap<>();
        htEvent.put("af_eventname", log.eventName);
        htEvent.put("af_eventvalue", log.extra);
        // For example, eventName level_up is sent to AppsFlyer as af_level_up, while af_eventname
        // in the callback log keeps level_up.
        AppsFlyerLib.getInstance().logEvent(AppSDK.getInstance().getActContext() ,"af_" + log.eventName, log.extra, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                // The result log gets af_state true on success, or false plus the error text on
                // failure.
                htEvent.put("af_state", true);
                HTLogUtils.htLogEvent("sdk_af_callback", htEvent, null);
            }

            @Override
            public void onError(int code, @NonNull String error) {
                htEvent.put("af_state", false);
                htEvent.put("af_callback", error);
                HTLogUtils.htLogEvent("sdk_af_callback", htEvent, null);
            }
        });
    }

    @Override
    public void onAction(Action action) {
        // Only report_af_log_post is handled; there is no null check before the switch.
        switch (action.action) {
            case "report_af_log_post":
                handleReport(action);
                break;

        }

    }

    @Override
    public void registerAction() {
        AppsFlyerActionResponse response = AppsFlyerActionResponse.getInstance();


        ActionCenter.getInstance().addAction("native-game-init", response);
        ActionCenter.getInstance().addAction("native-htlog-appsFlyer", response);
        ActionCenter.getInstance().addAction("native-htlog-toufnag", response);

        ActionCenter.getInstance().addAction("report_af_log_post", response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always false: this class claims no key events.
        return false;
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
