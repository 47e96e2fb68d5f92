package com.alipay.internal;

import com.lanbero.ad.applovin.AdActionResponse;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.utils.HTLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad type lookup, HT log events and callbacks to the game for the ad module.
 */
public class AdReportUtils {

    /** The type of a placement in the ad config the server sent (e.g. reward_video), or null. */
    public static String getAdType(String placementId) {
        return AppSDK.getInstance().getAdConfig().getAdType(placementId);
    }

    /** Logs one "sdk_ad" event with its state and message. */
    public static void reportEvent(String state, String msg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put(HTLogUtils.HTEventAD_State, state);
        extra.put(HTLogUtils.HTEventAD_Back, msg);
        HTLogUtils.htLogEvent(HTLogUtils.HTEventAD, extra, null);
    }

    /**
     * Tells the game of one ad callback under the action's name. No tag is handed in, so the
     * game's tag (2, see AppSDK.receiveMsgFromHSDK) is used.
     */
    public static void sendCallback(String action, String callback, String msg, String placementId) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("callback", callback);
        extra.put("msg", msg);
        extra.put("placementId", placementId);
        AdActionResponse.getInstance().replyAction(action, 2, extra);
    }
}
