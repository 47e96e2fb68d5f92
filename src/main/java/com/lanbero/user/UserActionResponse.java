/*
 * Routes account actions between the game and native code: login, logout, user info, platform code
 * requests and binding. A game request for a code is stamped with get_code_from and forwarded to
 * native. The native reply returns through onNativeAction to dispatchLoginCode, which uses that
 * stamp to finish a bind, start a login through UserLoginManager, or report an error. A
 * "native-user-login" action ends in postLoginInfo, which posts package, uniqueId and age to the
 * server and then releases the pending login.
 */
package com.lanbero.user;

import android.text.TextUtils;

import com.alipay.login.PostLoginInfoApi;
import com.alipay.login.UserLoginManager;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.EnvCombSdkInfo;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserActionResponse extends ActionResponse {

    public Action pendingAction = null;

    public UserActionResponse() throws SingletonException {
        super();
    }

    /**
     * Returns null instead of throwing when the base singleton lookup fails; onAction and
     * bindPlatform call it again for each forward.
     */
    public static UserActionResponse getInstance() {
        try {
            return getInstance(UserActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * All work is posted to the activity's UI thread, so this method returns before any login or
     * bind starts.
     */
    public final void dispatchLoginCode(String bindType, final Action action) {
        AppSDK.getInstance().actContext.runOnUiThread(() -> {
            String platformType = "";
            // bindType is the name chosen by the native reply handler, and platformType is its
            // form for UserLoginManager.loginByType; "app-we" becomes "app_wechat", while an
            // unlisted type leaves it empty.
            switch (bindType) {
                case "app-facebook":
                    platformType = "app_facebook";
                    break;
                case "app-twitter":
                    platformType = "app_twitter";
                    break;
                case "app-we":
                    platformType = "app_wechat";
                    break;
                case "app-naver":
                    platformType = "app_naver";
                    break;
                case "app-google":
                    platformType = "app_google";
                    break;
                case "app-visitor":
                    platformType = "app_tourist";
                    break;
            }

            // get_code_from holds the game action that asked for the code, as stamped in onAction
            // or bindPlatform; replies below go out under that name.
            String fromActionName = SafeMap.transformTo(action.extra, "get_code_from", "");
            // A non-zero meta.errCode marks a failed native step, while a null meta counts as
            // success.
            if (action.meta != null && action.meta.errCode != 0) {
                // The login dialog gets the error as a toast instead of an error reply.
                if ("user_login_show_dialog".equals(fromActionName)) {
                    Utils.showToast(action.meta.errMsg);
                } else {
                    replyActionError(fromActionName, action.getTag(), action.meta.errCode, action.meta.errMsg);

                }
            } else {
                // Created so that the upAge put and the new Actions below never see a null map.
                if (action.extra == null) {
                    action.extra = new HashMap<>();
                }
                // A bind hands the returned extra to replyLoginExtra instead of logging in.
                if ("user-bind-platform".equals(fromActionName)) {
                    Action bindAction = new Action(fromActionName, action.getTag(), action.extra);
                    UserLoginManager.replyLoginExtra(bindType, bindAction);
                } else {
                    // Only "app-we" sets upAge; when the post fails, postLoginInfo reads this flag
                    // from its action's extra to choose a toast over replying the pending login.
                    if (bindType.equals("app-we")) {
                        action.extra.put("upAge", true);
                    }
                    // The new Action carries the game's original name and tag, so UserLoginManager
                    // replies to the game's request rather than to the native reply.
                    Action userLoginAction = new Action(fromActionName, action.getTag(), action.extra);
                    UserLoginManager.loginByType(bindType, platformType, userLoginAction);
                }

            }
        });
    }

    /**
     * 收到Action
     */
    @Override
    public void onAction(Action action) {
        switch (action.action) {

            case "user_login_show_dialog":
                UserLoginManager.autoLogin(action);
                break;
            case "user-tokenlogin":
                UserLoginManager.tokenLogin(action);
                break;

            case "user-logout":
                UserLoginManager.logout(action);
                break;
            case "user-getuserinfo":
                // With no stored user info the request fails with 10048, and StrUtils supplies the
                // message for that same code.
                UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
                if (userInfo != null) {
                    Map<String, Object> jsonUserInfo = Utils.objectToMap(userInfo);
                    replyActionSuccess("user-getuserinfo", action.getTag(), jsonUserInfo);
                } else {
                    replyActionError("user-getuserinfo", action.getTag(), 10048, StrUtils.getString(10048));
                }
                break;
            case "facebook-getcode":
            case "user-facebook-login":
                // Each get-code case clears isLoggingIn, records its own name under get_code_from
                // and forwards the extra to that platform's native action; action.extra must be
                // non-null because put is called on it directly.
                UserLoginManager.isLoggingIn = false;
                action.extra.put("get_code_from", action.action);
                getInstance().replyActionToNative("native-facebook-getcode", action.getTag(), action.extra);
                break;
            case "twitter-getcode":
                UserLoginManager.isLoggingIn = false;
                action.extra.put("get_code_from", action.action);
                getInstance().replyActionToNative("native-twitter-getcode", action.getTag(), action.extra);
                break;
            case "wx-getcode":
                UserLoginManager.isLoggingIn = false;
                action.extra.put("get_code_from", action.action);
                getInstance().replyActionToNative("native-wx-getcode", action.getTag(), action.extra);
                break;
            case "user-bind-platform":
                bindPlatform(action);
                break;
            case "google-getcode":
            case "user-google-login":
                UserLoginManager.isLoggingIn = false;
                action.extra.put("get_code_from", action.action);
                getInstance().replyActionToNative("native-google-getcode", action.getTag(), action.extra);
                break;
            case "user-visitorlogin":
                UserLoginManager.isLoggingIn = false;
                action.extra.put("get_code_from", action.action);
                // Visitor login takes the same native round trip and returns as
                // "native-vistor-login", which dispatchLoginCode handles as "app-visitor" with
                // platformType app_tourist.
                getInstance().replyActionToNative("native-vistor-login", action.getTag(), action.extra);
                break;
        }
    }

    /**
     * 收到原生的Action
     */
    @Override
    public void onNativeAction(Action action) {
        switch (action.action) {
            // Each native code reply names its platform through the bindType passed on; the naver
            // reply has no game request in onAction and is reached only through bindPlatform.
            case "native-reply-twitter-getcode":
                dispatchLoginCode("app-twitter", action);
                break;
            case "native-reply-facebook-getcode":
                dispatchLoginCode("app-facebook", action);
                break;

            case "native-reply-google-getcode":
                dispatchLoginCode("app-google", action);
                break;
            case "native-reply-wx-getcode":
                dispatchLoginCode("app-we", action);
                break;
            case "native-reply-naver-getcode":
                dispatchLoginCode("app-naver", action);
                break;
            case "native-user-facebook-login-reply":
                // The action is renamed before replyAction so the game receives it under the name
                // it requested.
                action.action = "user-facebook-login";
                replyAction(action);
                break;
            case "native-vistor-login":
                dispatchLoginCode("app-visitor", action);
                break;
            case "native-user-login":
                postLoginInfo(action);
                break;
            case "native-user-visitorlogin":
                UserLoginManager.visitorLogin(action);
                break;
        }
    }

    @Override
    public void registerAction() {
        // Registers the shared instance under every game and native name; only names that have a
        // case in onAction or onNativeAction do anything in this class.
        UserActionResponse mInstance = UserActionResponse.getInstance();
        ActionCenter.getInstance().addAction("user-tokenlogin", mInstance);
        ActionCenter.getInstance().addAction("user-codelogin", mInstance);
        ActionCenter.getInstance().addAction("user-logout", mInstance);
        ActionCenter.getInstance().addAction("user_login_show_dialog", mInstance);
        ActionCenter.getInstance().addAction("user-getuserinfo", mInstance);
        ActionCenter.getInstance().addAction("user-facebook-login", mInstance);
        ActionCenter.getInstance().addAction("google-getcode", mInstance);
        ActionCenter.getInstance().addAction("facebook-getcode", mInstance);
        ActionCenter.getInstance().addAction("twitter-getcode", mInstance);
        ActionCenter.getInstance().addAction("wx-getcode", mInstance);
        ActionCenter.getInstance().addAction("user-bind-platform", mInstance);
        ActionCenter.getInstance().addAction("user-visitorlogin", mInstance);
        ActionCenter.getInstance().addAction("user-google-login", mInstance);

        ActionCenter.getInstance().addAction("native-user-visitorlogin", mInstance);
        ActionCenter.getInstance().addAction("native-user-facebook-login-reply", mInstance);
        ActionCenter.getInstance().addAction("real-name-success", mInstance);
        //一些回调返回
        ActionCenter.getInstance().addAction("native-reply-google-getcode", mInstance);
        ActionCenter.getInstance().addAction("native-reply-facebook-getcode", mInstance);
        ActionCenter.getInstance().addAction("native-reply-twitter-getcode", mInstance);
        ActionCenter.getInstance().addAction("native-reply-wx-getcode", mInstance);
        ActionCenter.getInstance().addAction("native-reply-naver-getcode", mInstance);
        ActionCenter.getInstance().addAction("native-vistor-login", mInstance);
        ActionCenter.getInstance().addAction("native-user-login", mInstance);

    }

    public final void postLoginInfo(Action action) {
        // uniqueId comes from the stored sdk_last_info record and is an empty string when no
        // record is stored.
        EnvCombSdkInfo envCombSdkInfo = Utils.getObjectByKey("sdk_last_info", EnvCombSdkInfo.class);
        String uniqueId = envCombSdkInfo != null ? envCombSdkInfo.getUniqueId() : "";

        JSONObject data = new JSONObject();
        // Any exception from the JSON puts is ignored, and the body is sent with whatever keys
        // were added before it.
        try {
            data.put("packageName", AppSDK.getInstance().getActContext().getPackageName());
            data.put("uniqueId", uniqueId);
            // Age defaults to 99 when the action's extra has no age.
            data.put("age", SafeMap.transformTo(action.extra, "age", 99));
        } catch (Exception exception) {
        }

        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .api(new PostLoginInfoApi())
                .body(data.toString())
                .request(new OnHttpListener<HttpData<Boolean>>() {

                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // The Boolean in the response is not inspected; any success releases the
                        // pending login.
                        UserLoginManager.replyPendingLogin();
                    }

                    @Override
                    public void onFail(Exception exception) {
                        // With upAge set, a failure only shows a "loginError" toast and the
                        // pending login is not replied to.
                        boolean upAge = SafeMap.transformTo(action.extra, "upAge", false);
                        if(upAge){
                            Utils.showToast("loginError");
                        }else {
                            UserLoginManager.replyPendingLogin();
                        }

                    }
                });
    }

    /**
     * Forwards a bind request to native code for the chosen platform. An empty, missing or
     * unsupported bindType gets error -100.
     */
    public final void bindPlatform(Action action) {
        String bindType = SafeMap.transformTo(action.extra, "bindType", null);
        if (TextUtils.isEmpty(bindType)) {
            replyActionError(action.action, action.getTag(), -100, "bind type is empty");
            return;
        }
        String platformGetCodeAction = "";
        // Only these four types map to a native get-code action. Any other type gets error -100.
        switch (bindType) {
            case "app-facebook":
                platformGetCodeAction = "native-facebook-getcode";
                break;
            case "app-google":
                platformGetCodeAction = "native-google-getcode";
                break;
            case "app-twitter":
                platformGetCodeAction = "native-twitter-getcode";
                break;
            case "app-naver":
                platformGetCodeAction = "native-naver-getcode";
                break;
            default:
                replyActionError(action.action, action.getTag(), -100, "bind type is not supported");
                return;
        }
        // Stamped like the onAction get-code cases, so dispatchLoginCode sees user-bind-platform
        // and passes the returned code to replyLoginExtra instead of starting a login.
        action.extra.put("get_code_from", action.action);
        getInstance().replyActionToNative(platformGetCodeAction, action.getTag(), action.extra);
    }

}
