/*
 * String helpers built on Android resources and the SDK's shared state. getResourceString finds a
 * string by resource name through the activity context held by AppSDK, and getString(int) uses it
 * to map error codes to messages, so AppSDK must hold that context before either is called.
 * getSpannableString builds consent text: it chooses agreement URLs from the game id, device
 * language and SDK config, then links two keyword strings to WebBrowser. The remaining helpers
 * read a string by resource id and decode a string's bytes again as UTF-8.
 */
package com.lanbero.gamesdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.WebBrowser;
import com.lanbero.gamesdk.common.config.SDKConfig;
import com.lanbero.gamesdk.common.logs.Log;

public class StrUtils {
    /**
     * Looks the name up at runtime, so a missing entry gives null rather than an exception.
     */
    public static String getResourceString(String key){
        int res_id = AppSDK.getInstance().getActContext().getResources().getIdentifier(key, "string", AppSDK.getInstance().getActContext().getPackageName());
        // getIdentifier returns 0 when the app package has no string resource with that name.
        if (res_id == 0){
            return null;
        }
        return AppSDK.getInstance().getActContext().getResources().getString(res_id);
    }

    public static SpannableString getSpannableString(Activity activity, String text) {

        // The config's GameID comes first; SDKConfig.gameId is used only when GameID is null.
        String gameId = AppSDK.getInstance().getAppSDKConfig().GameID;
        String userAgreementUrl;
        String privacyAgreementUrl;

        if (gameId == null) {
            gameId = SDKConfig.gameId;
        }

        // No URL can be built without a game id, so the caller gets null and must handle it.
        if (gameId == null) {
            Log.e("SpannableAgreeDialog", "未初始化GameId");
            return null;
        }

        String language = Utils.getLocalLanguage();

        // env 0 selects the live policy pages, and any other value selects pages under a test
        // path. ServerArea 1 adds a location=us parameter. For example, gameId 12, language en,
        // env 0 and ServerArea 1 give a user query of gameId=12&language=en&location=us.
        if (AppSDK.getInstance().getAppSDKConfig().env == 0) {
            if (AppSDK.getInstance().getAppSDKConfig().ServerArea == 1 && AppSDK.getInstance().getAppSDKConfig().env == 0) {
                userAgreementUrl = "https://policy-host.example/gmv2-user-policy/#/?gameId=" + gameId + "&language=" + language + "&location=us";
                privacyAgreementUrl = "https://policy-host.example/gmv2-privacy-policy/#/?gameId=" + gameId + "&language=" + language + "&location=us";
            } else {
                userAgreementUrl = "https://policy-host.example/gmv2-user-policy/#/?gameId=" + gameId + "&language=" + language;
                privacyAgreementUrl = "https://policy-host.example/gmv2-privacy-policy/#/?gameId=" + gameId + "&language=" + language;
            }
        } else {
            if (AppSDK.getInstance().getAppSDKConfig().ServerArea == 1) {
                userAgreementUrl = "https://policy-host.example/gmv2-user-policy/test/#/?gameId=" + gameId + "&language=" + language + "&location=us";
                privacyAgreementUrl = "https://policy-host.example/gmv2-privacy-policy/test/#/?gameId=" + gameId + "&language=" + language + "&location=us";
            } else {
                userAgreementUrl = "https://policy-host.example/gmv2-user-policy/test/#/?gameId=" + gameId + "&language=" + language;
                privacyAgreementUrl = "https://policy-host.example/gmv2-privacy-policy/test/#/?gameId=" + gameId + "&language=" + language;
            }
        }

        String keyword1 = getString(activity, R.string.service);
        String keyword2 = getString(activity, R.string.privacy);
        // Both keywords must appear in text, because a -1 from indexOf makes setSpan throw. Only
        // the first occurrence of each is linked.
        int start1 = text.indexOf(keyword1);
        int start2 = text.indexOf(keyword2);

        SpannableString spanableInfo = new SpannableString(text);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebBrowser.class);
                // Each branch above assigns both URL variables exactly once. That keeps them
                // effectively final, which the anonymous click spans need in order to capture
                // them.
                intent.putExtra("url", userAgreementUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, start1, keyword1.length() + start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#52A9F3")), start1, keyword1.length() + start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebBrowser.class);
                intent.putExtra("url", privacyAgreementUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, start2, start2 + keyword2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#52A9F3")), start2, start2 + keyword2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    public static String getString(int errorCode){
        // Error code 1001 becomes the resource name E1001. A code with no matching resource
        // returns null.
        String key = "E"+String.valueOf(errorCode);
        return getResourceString(key);
    }

    public static String utfToStr(String str){
        try {
            // getBytes uses the platform default charset, but the bytes are then decoded as UTF-8,
            // so the text comes back unchanged only when the default is UTF-8. On any exception
            // the input is returned as it was.
            byte[] b = str.getBytes();
            String newStr = new String(b, "UTF-8");
            return newStr;
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    public static String getString(Context context, int resourceId) {
        // Throws Resources.NotFoundException for an unknown id instead of returning null, unlike
        // getResourceString.
        return context.getResources().getString(resourceId);
    }
}
