/*
 * Connects SDK actions to the Facebook Android SDK for login, sharing and app-event logging.
 * Action names registered with ActionCenter are dispatched through onNativeAction or onAction into
 * the login, share or event-logging methods. Login and share store the triggering Action in
 * loginAction and shareAction, and the asynchronous Facebook callbacks read those fields to choose
 * their reply, so a newer request replaces the one an outstanding callback will answer. Both flows
 * rely on the static callbackManager, which only sees results when onActivityResult is forwarded
 * here. A user-info sync adds a signed HTTP post to the SDK server before replying.
 */
package com.lanbero.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.FBUserInfo;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.request.api.PostFacebookCodeApi;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements ActivityCallback so the host can forward activity events; only onActivityResult does
 * any work, and the other hooks are empty.
 */
public class FacebookActionResponse extends ActionResponse  implements ActivityCallback {

    /**
     * Starts as an empty Action so the login callbacks never read a null field; each
     * loginWithFacebook call replaces it.
     */
    public Action loginAction =  new Action();
    /**
     * Stays null until the first share, which is why every share callback checks it before
     * replying.
     */
    public Action shareAction;

    /**
     * Static and replaced by every constructor call; the login callback and the share dialog both
     * register on whichever manager is current.
     */
    public static CallbackManager callbackManager;
    /**
     * Created lazily on the first share, using the activity context of that moment, and reused for
     * later shares.
     */
    public ShareDialog shareDialog;

    /**
     * Any exception from the lookup is swallowed, and the method returns null.
     */
    public static FacebookActionResponse getInstance(){
        try {
            return ActionResponse.getInstance(FacebookActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The constructor declares SingletonException, which getInstance absorbs by returning null.
     */
    public FacebookActionResponse() throws SingletonException {
        super();
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void registerAction() {
        // All six names map to the same instance; the two dispatch methods below split them three
        // and three.
        FacebookActionResponse instance = FacebookActionResponse.getInstance();
        ActionCenter.getInstance().addAction("native-facebook-getcode", instance);
        ActionCenter.getInstance().addAction("native-game-init", instance);
        ActionCenter.getInstance().addAction("sdk-sync-fb-userinfo", instance);
        ActionCenter.getInstance().addAction("user-share-to-platform", instance);
        ActionCenter.getInstance().addAction("native-htlog-toufnag", instance);
        ActionCenter.getInstance().addAction("report_af_log_post", instance);
    }

    @Override
    public void onNativeAction(Action action) {
        // Names not matched by a case are ignored.
        switch (action.action){
            case "native-facebook-getcode":
                loginWithFacebook(action);
                break;
            case "native-game-init":
                initAppEvents();
                break;
            case "native-htlog-toufnag":
                // If extra has no "log" entry, an empty HTLog is passed instead, and logHTEvent
                // returns early when its eventName is empty.
                logHTEvent(SafeMap.transformTo(action.extra, "log", new HTLog()));
                break;
        }
    }


    @Override
    public void onAction(Action action) {
        switch (action.action){
            case "sdk-sync-fb-userinfo":
                // The user-info sync reuses the login flow; loginCallback later branches on this
                // action name to fetch profile data instead of returning the token.
                loginWithFacebook(action);
                break;
            case "user-share-to-platform":
                shareToPlatform(action);
                break;
            case "report_af_log_post":
                postAfLog(action);
        }
    }

    public final void shareToPlatform(Action action) {
        shareAction = action;
        // A missing type defaults to 0, so anything other than 1 is shared as a link.
        int type = SafeMap.transformTo(action.extra, "type", 0);
        if(type == 1){
            sharePhoto(action);
        }else{
            shareLink(action);
        }
    }

    public final void sharePhoto(Action action){
        // The url is treated as a local file path, because it is decoded with
        // BitmapFactory.decodeFile and not downloaded.
        String url = SafeMap.transformTo(action.extra, "url", "");
        if(TextUtils.isEmpty(url)){
            replyActionError(action.action, action.tag, -100, "shareMessage Picture is null");
            return;
        }
        // decodeFile returns null when the file is missing or is not a decodable image, and that
        // case gets the separate code -101.
        Bitmap bitmap  = BitmapFactory.decodeFile(url);
        if(bitmap == null){
            replyActionError(action.action, action.tag, -101, "shareMessage Picture is null");
            return;
        }

        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();

        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

        if(shareDialog == null){
            shareDialog   = new ShareDialog(AppSDK.getInstance().getActContext());
        }
        // The callback is registered again before each show; the result reaches shareCallback,
        // which answers through the shareAction field set in shareToPlatform.
        shareDialog.registerCallback(callbackManager,shareCallback);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

    }

    public final void shareLink(Action action) {
        String url = SafeMap.transformTo(action.extra, "url", "");
        String title = SafeMap.transformTo(action.extra, "title", "");
        // The share is rejected only when both fields are empty, so a title with no url still
        // reaches the builder.
        if(TextUtils.isEmpty(url) && TextUtils.isEmpty(title)){
            replyActionError(action.action, action.tag, -102, "shareMessage is null");
            return;
        }

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(title)
                .build();

        if(shareDialog == null){
            shareDialog   = new ShareDialog(AppSDK.getInstance().getActContext());
        }
        shareDialog.registerCallback(callbackManager,shareCallback);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager != null){
            // This forwarding is what delivers Facebook login and share dialog results to
            // loginCallback and shareCallback; without it neither would fire.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returns false so key events are never consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public final void loginWithFacebook(Action action){
        loginAction = action;
        // Guarantees extra is non-null, so the callbacks can copy it into replies and pass it to
        // error replies.
        if(loginAction.extra == null){
            loginAction.extra = new HashMap<>();
        }

        // The callback must be registered before the login starts so that the result forwarded by
        // onActivityResult is dispatched to it.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        // Asks only for the public_profile read permission.
        LoginManager.getInstance().logInWithReadPermissions(AppSDK.getInstance().getActContext(), Arrays.asList("public_profile"));
    }
    public final FacebookCallback<LoginResult> loginCallback=new FacebookCallback<LoginResult>(){

        @Override
        public void onSuccess(LoginResult loginResult) {
            Map<String,Object> infoMap = new HashMap<>();
            // The caller's extra is copied first so the catch block can still send it with the
            // error reply.
            if(loginAction.extra != null){
                infoMap.putAll(loginAction.extra);
            }


            try {
                Map<String,Object> replyInfoMap = new HashMap<>();
                replyInfoMap.put("fbAccessToken", loginResult.getAccessToken().getToken());
                replyInfoMap.put("fbUserId",loginResult.getAccessToken().getUserId());
                // For a sync, the token goes to fetchUserInfo and the reply comes later from the
                // HTTP result; otherwise the token is returned at once.
                if("sdk-sync-fb-userinfo".equals(loginAction.action)){
                    Action action = new Action("sdk-sync-fb-userinfo", loginAction.tag, replyInfoMap);
                    action.meta = new Action.ActionMeta(0, StrUtils.getString(0));
                    fetchUserInfo(action);
                }else{
                    if(loginAction.extra != null){
                        // Extra entries are merged after the token fields, so an extra key named
                        // "fbUserId" or "fbAccessToken" replaces the value from Facebook.
                        replyInfoMap.putAll(infoMap);
                    }
                    replyActionNativeSuccess("native-reply-facebook-getcode", loginAction.getTag(), replyInfoMap);
                }
            } catch (Exception e) {
                // Any exception while building the reply is reported with code 10114, under a
                // reply name chosen by the original action name.
                FacebookActionResponse.getInstance().replyActionErrorToNative("sdk-sync-fb-userinfo".equals(loginAction.action) ? "sdk-sync-fb-userinfo": "native-reply-facebook-getcode", loginAction.tag,10114,
                        StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.facebook_login_error),
                        infoMap);
            }
            // Runs after both branches and after the catch, so the Facebook session is cleared
            // once the token has been read.
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onCancel() {
            // Cancel and error send the same code 10114 and message; the sync path uses
            // replyActionError, while the code path replies to native under the reply name.
            if("sdk-sync-fb-userinfo".equals(loginAction.action)){
                replyActionError("sdk-sync-fb-userinfo",loginAction.tag,10114, StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.facebook_login_error),loginAction.extra);
            }else{
                FacebookActionResponse.getInstance().replyActionErrorToNative("native-reply-facebook-getcode",loginAction.tag, 10114, StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.facebook_login_error), loginAction.extra);
            }
        }

        @Override
        public void onError(FacebookException e) {
            if("sdk-sync-fb-userinfo".equals(loginAction.action)){
                replyActionError("sdk-sync-fb-userinfo",loginAction.tag,10114, StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.facebook_login_error),loginAction.extra);
            }else{
                FacebookActionResponse.getInstance().replyActionErrorToNative("native-reply-facebook-getcode",loginAction.tag,10114, StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.facebook_login_error), loginAction.extra);
            }
        }
    };



    public FacebookCallback shareCallback = new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if(shareAction != null){
                        replyActionSuccess(shareAction.action,shareAction.tag);
                    }

                }

                @Override
                public void onCancel() {
                    if(shareAction != null){
                        replyActionError(shareAction.action,shareAction.tag, -103,"share cancel");
                    }
                }

                @Override
                public void onError(@NonNull FacebookException e) {
                    if(shareAction != null){
                        // The exception's string form is appended to the message.
                        replyActionError(shareAction.action,shareAction.tag, -104,"share error"+e);
                    }
                }
            };

    public final void fetchUserInfo(Action action) {
        String access_token = SafeMap.transformTo(action.extra, "fbAccessToken", "");
        // Converted to whole seconds, for example 1234567 ms becomes 1234.
        long timestamp = System.currentTimeMillis() / 1000;
        String packageName = AppSDK.getInstance().getActContext().getPackageName();
        String gameId = AppSDK.getInstance().getAppSDKConfig().GameID;
        Map<String,Object> map = new HashMap<>();
        CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        // Stays empty when no "sdk_info" object is stored, and the empty value is both signed and
        // sent.
        String uniqueId = "";
        if(combSdkInfo != null){
            uniqueId = combSdkInfo.getUniqueId();
        }
        // The fields are joined in a fixed order with "&" separators before hashing, so changing
        // the order, a name or a separator changes the sign.
        String sign = Utils.stringToMd5("gameId=" + gameId + "&uniqueId=" + uniqueId +"&packageName=" + packageName + "&fbAccessToken=" + access_token + "&timestamp=" + timestamp + "&salt=YOUR_SIGN_SALT");

        // tp and alias are sent but are not part of the signed string.
        map.put("tp","app-facebook");
        map.put("gameId",gameId);
        map.put("uniqueId",uniqueId);
        map.put("alias","");
        map.put("timestamp",timestamp);
        map.put("packageName",packageName);
        map.put("fbAccessToken",access_token);
        map.put("sign", sign);
        String requestJson = Utils.mapToJson(map);
        // The request is tied to the activity lifecycle object from AppSDK.
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle()).body(requestJson).api(new PostFacebookCodeApi())
                .request(new OnHttpListener<HttpData<FBUserInfo>>() {


                    @Override
                    public void onSucceed(HttpData<FBUserInfo> result) {
                        // A zero error code means success; only the icon and name from the
                        // response are forwarded, under the caller's tag.
                        if(result.getMeta().getErrCode() == 0){
                            FBUserInfo userInfo  = result.getData();
                            HashMap<String, Object> infoMap = new HashMap<>();
                            infoMap.put("userIcon", userInfo.getUserIcon());
                            infoMap.put("userName",userInfo.getUserName());
                            replyAction("sdk-sync-fb-userinfo",action.getTag(),infoMap);
                        }else{
                            replyActionError("sdk-sync-fb-userinfo",action.getTag(),result.getMeta().getErrCode(),result.getMeta().getMessage());
                        }
                    }


                    @Override
                    public void onFail(Exception e) {
                        // Network or parsing failures are reported with code -1 and the exception
                        // message.
                        replyActionError("sdk-sync-fb-userinfo",action.getTag(),-1,e.getMessage());
                    }
                });

    }

    /**
     * 初始化 fb 事件
     */
    public final void initAppEvents() {
        // The logger is created and then discarded; logHTEvent creates its own logger for each
        // event.
        AppEventsLogger.newLogger(AppSDK.getInstance().getActContext());
    }

    public final void logHTEvent(HTLog log) {
        //data保护
        if(log == null || TextUtils.isEmpty(log.eventName)){
            return;
        }

        if(log.extra == null){
            // The two SDK fields are added to the caller's own extra map, so the passed HTLog is
            // changed in place.
            log.extra = new HashMap<>();
        }

        CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        if(combSdkInfo != null){
            log.extra.put("sdk_unique_id",combSdkInfo.getUniqueId());
        }
        // Added even when no stored sdk_info exists, unlike sdk_unique_id.
        log.extra.put("sdk_com_gameId", AppSDK.getInstance().getAppSDKConfig().mComGameID);

        Bundle bundle = new Bundle();
        Set<Map.Entry<String, Object>> entries = log.extra.entrySet();

        for (Map.Entry<String, Object> entry : entries) {
            // Entries with an empty key or a null value are left out of the bundle but stay in
            // fb_eventvalue below.
            if(TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null){
                continue;
            }
            putBundleValue(bundle, entry.getKey(), entry.getValue());
        }

        // Builds a report on the Facebook logging outcome, sent as sdk_fb_callback with fb_state
        // true or false.
        Map<String, Object> logCallbackMap = new HashMap<>();
        logCallbackMap.put("fb_eventname",log.eventName);
        logCallbackMap.put("fb_eventvalue",log.extra);
        try {
            AppEventsLogger.newLogger(AppSDK.getInstance().getActContext()).logEvent(log.eventName, bundle);
            logCallbackMap.put("fb_state", true);
            HTLogUtils.htLogEvent("sdk_fb_callback", logCallbackMap, null);
        } catch (Throwable e) {
            logCallbackMap.put("fb_state",false);
            logCallbackMap.put("fb_callback", e.getMessage());
            HTLogUtils.htLogEvent("sdk_fb_callback", logCallbackMap, null);
            Log.d("FacebookActionResponse","logEvent error=" + e.getMessage());
        }
    }

    public final void postAfLog(Action action) {
        Map<String, Object> info = action.extra;
        HTLog log = new HTLog();
        // A null extra logs nothing; a missing eventName defaults to "", which logHTEvent then
        // drops.
        if(info != null){
            log.eventName = SafeMap.transformTo(info,"eventName","");
            log.extra = SafeMap.transformTo(info,"extra",new HashMap<>());
            logHTEvent(log);
        }
    }

    /**
     * String, Integer, Long, Double and Float keep their types in the bundle; every other value is
     * stored as its String.valueOf text.
     */
    public final void putBundleValue(Bundle bundle, String key, Object value) {
        if (value instanceof String) {
            bundle.putString(key, (String)value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        }else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        }else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        }else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        }else if (value instanceof Boolean) {
            // Booleans are stored as text, so true becomes the string "true" and not a bundle
            // boolean.
            bundle.putString(key, String.valueOf(value));
        }else {
            bundle.putString(key,String.valueOf(value));
        }
    }
}
