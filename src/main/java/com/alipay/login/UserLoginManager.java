/*
 * Runs the SDK's user login flows: the login dialog, third-party and visitor logins, cached-token
 * logins, and logout. The network flows put a parameter map on top of Utils.getCommonParams,
 * serialize it to JSON, encode it and post it through EasyHttp. Each listener then either stores
 * the LoginData through handleLoginData and calls onLoginSuccess, or reports the failure. Stored
 * data under "allInfo", "userinfo", "sdk_info" and "sdk_last_info" is read back by the token flows
 * and onLoginSuccess. The static fields isLoggingIn, loginDialog and lastLoginAction are shared by
 * all flows, and replyPendingLogin answers from lastLoginAction after a success.
 */
package com.alipay.login;

import android.widget.Toast;

import com.alipay.internal.JSON;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.EnvCombSdkInfo;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.beans.LoginData;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.user.UserActionResponse;
import com.lanbero.user.dialog.LoginDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户登录管理类
 */
public class UserLoginManager {
    
    /**
     * Tag passed to the SDK logger for the getEnvCombSdkInfo debug lines and for the combSdkInfo
     * dump in onLoginSuccess.
     */
    public static final String LOG_TAG = "UserLogin";
    
    // 登录弹窗是否已显示
    public static boolean isLoggingIn = false;
    
    // 登录弹窗
    public static LoginDialog loginDialog;
    
    // 待回复的登录Action
    public static Action lastLoginAction;
    
    /**
     * 关闭登录弹窗
     */
    public static void dismissLoginDialog() {
        // The reference is cleared after dismiss, so showLoginDialog and onLoginSuccess can call
        // this repeatedly; a second call finds null and does nothing.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }
    
    /**
     * 缓存登录信息
     */
    public static void cacheLoginData(LoginData result) {
        // The whole LoginData is kept as a JSON string under "allInfo", and verifyCachedToken and
        // tokenLogin later parse it into the request's loginInfo field. If serialization throws,
        // the error is swallowed and the object keys below are still written.
        try {
            Utils.putPreString("allInfo", JSON.toJson(result));
        } catch (Exception e) {
        }
        
        // autoLogin, verifyCachedToken and tokenLogin treat a missing "userinfo" as having no
        // cached login. logout removes it.
        Utils.setObjectByKey("userinfo", result.getCombUser());
        // onLoginSuccess reads "sdk_info" back for the new-user flag and the origin channel, and
        // replyUserId reads it for the unique id.
        Utils.setObjectByKey("sdk_info", result.getCombSdkInfo());
        
        // sdk_last_info gets either the server's env info or, when that is absent, a copy built
        // from CombSdkInfo. The fallback branch expects result.getCombSdkInfo() to be non-null.
        if (result.getEnvCombSdkInfo() == null) {        
            com.lanbero.gamesdk.common.logs.Log.d(LOG_TAG, "getEnvCombSdkInfo=null");
            // Copies six fields so that onLoginSuccess can take the origin channel from
            // sdk_last_info either way: real-name flag, birthday, login type, new-user flag,
            // unique id and original channel.
            EnvCombSdkInfo envCombSdkInfo = new EnvCombSdkInfo();
            envCombSdkInfo.setRealName(result.getCombSdkInfo().isRealName());
            envCombSdkInfo.setBirthday(result.getCombSdkInfo().getBirthday());
            envCombSdkInfo.setLoginTp(result.getCombSdkInfo().getLoginTp());
            envCombSdkInfo.setIsNewUser(result.getCombSdkInfo().getIsNewUser());
            envCombSdkInfo.setUniqueId(result.getCombSdkInfo().getUniqueId());
            envCombSdkInfo.setOriginalChannel(result.getCombSdkInfo().getOriginalChannel());
            Utils.setObjectByKey("sdk_last_info", envCombSdkInfo);
        } else {
            com.lanbero.gamesdk.common.logs.Log.d(LOG_TAG, "getEnvCombSdkInfo not null");
            Utils.setObjectByKey("sdk_last_info", result.getEnvCombSdkInfo());
        }
    }
    
    /**
     * 记录登录失败日志
     */
    public static void logLoginFailure(String providerKey, String unionId) {
        // A capacity of 4 holds the two entries below without resizing.
        Map<String, Object> logData = new HashMap<>(4);
        logData.put("login_type", providerKey);
        logData.put("login_callback", unionId);
        HTLogUtils.htLogEvent("sdk_loginfail", logData, null);
    }
    
    /**
     * 上报登录失败
     */
    public static void recordLoginFailure(String loginType, String message) {
        // Pure delegation, so the message lands under login_callback. For example,
        // recordLoginFailure("app_tourist", "null") sends sdk_loginfail with login_type
        // "app_tourist" and login_callback "null".
        logLoginFailure(loginType, message);
    }
    
    /**
     * 登录成功处理
     */
    public static void onLoginSuccess(Action ac) {
        // 获取登录信息
        CombSdkInfo info = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        // Either read can return null, for example after logout or before any login was cached.
        // The branches below check each one separately.
        EnvCombSdkInfo lastInfo = Utils.getObjectByKey("sdk_last_info", EnvCombSdkInfo.class);
        
        // 处理新用户注册
        if (info != null) {
            com.lanbero.gamesdk.common.logs.Log.d(LOG_TAG, "combSdkInfo= " + Utils.objectToJson(info));
            // The flag is cleared and written back to sdk_info before native is notified. A later
            // onLoginSuccess on the same cache therefore skips this block until cacheLoginData
            // stores a fresh record with the flag set.
            if (info.isNewUser()) {
                // 更新新用户状态
                info.setIsNewUser(false);
                Utils.setObjectByKey("sdk_info", info);
                
                // 通知原生层注册成功
                Map<String, Object> registerData = new HashMap<>();
                registerData.put("type", info.getLoginTp());
                Action registerAction = new Action("native-applog-register", 1, registerData);
                UserActionResponse.getInstance().replyActionToNative(registerAction);
                
                // 记录注册日志
                HTLog log = new HTLog();
                // The native side gets an HTLog named "sdk_login" with an empty extra map, wrapped
                // under the key "log" of its own native action.
                log.eventName = "sdk_login";
                log.extra = new HashMap<>();
                Map<String, Object> data = new HashMap<>();
                data.put("log", log);
                Action logAction = new Action("native-htlog-toufnag", 1, data);
                UserActionResponse.getInstance().replyActionToNative(logAction);
            }
        }
        
        // 处理渠道信息
        if (lastInfo != null) {
            // The origin channel prefers sdk_last_info over sdk_info. If both are missing,
            // GameOriginChannel keeps its previous value.
            AppSDK.getInstance().getAppSDKConfig().GameOriginChannel = lastInfo.getOriginalChannel();
        } else if (info != null) {
            AppSDK.getInstance().getAppSDKConfig().GameOriginChannel = info.getOriginalChannel();
        }
        
        // 通知应用层登录成功
        Map<String, Object> extra = ac != null && ac.extra != null ? ac.extra : new HashMap<>();
        // The caller's extra map is passed by reference. A null action or null extra falls back to
        // an empty map, so the native login reply always has a payload.
        Action action = new Action("native-user-login", 0, extra);
        UserActionResponse.getInstance().replyActionToNative(action);
        
        // 记录用户属性
        HTLogUtils.htLogAddUserProperty("sdk_total_login", 1);
        // Seconds, truncated by integer division: 5999 ms becomes 5.
        HTLogUtils.htLogSetUserProperty("sdk_last_time", System.currentTimeMillis() / 1000L);
        
        // 上报用户ID
        replyUserId();
        
        // 关闭登录弹窗
        if (isLoggingIn) {
            // The dialog is closed only when showLoginDialog has set isLoggingIn. isLoggingIn is
            // not reset here; loginByType clears it in its own callbacks.
            dismissLoginDialog();
        }
        
        // 处理转化数据上报
        if (AppSDK.getInstance().getAppSDKConfig().mConversionDataMap.size() > 0) {
            // A non-empty conversion map is sent as an "af_test" event and turns shouldUpLoadInfo
            // off. An empty map turns it on, so the flag follows the map's state at each login.
            HTLogUtils.htLogEvent("af_test", AppSDK.getInstance().getAppSDKConfig().mConversionDataMap, null);
            AppSDK.getInstance().getLoginConfig().shouldUpLoadInfo = false;
        } else {
            AppSDK.getInstance().getLoginConfig().shouldUpLoadInfo = true;
        }
    }
    
    /**
     * 上报用户ID
     */
    public static void replyUserId() {
        CombSdkInfo sdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        // With no cached sdk_info there is no user id to report (token login still succeeds).
        if (sdkInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", sdkInfo.getUniqueId());
        // The action carries only userId, the unique id from the cached sdk_info. It goes to the
        // caller through ActionCenter rather than to native, with a meta of code 0 and StrUtils'
        // text for 0.
        Action ac = new Action("sdk-get-userId", 2, params);
        ac.meta = new Action.ActionMeta(0, StrUtils.getString(0));
        ActionCenter.getInstance().responseActionToCaller(ac);
    }
    
    /**
     * 显示登录弹窗
     */
    public static void showLoginDialog(Action ac) {
        // 记录弹窗来源
        ac.extra.put("get_code_from", ac.action);
        
        // The put above writes into the caller's own extra map, so ac.extra must be non-null.
        // isLoggingIn turns true before the dialog exists. onLoginSuccess and
        // visitorLoginWithToast read it to decide whether to close the dialog or to toast instead
        // of replying.
        isLoggingIn = true;
        
        // 获取配置参数
        Map<String, Object> extra = ac.extra;
        // The third argument is the fallback. An extra without these keys gives isHiddenClose
        // false and showOtherLogin true.
        boolean isHiddenClose = SafeMap.transformTo(extra, "isHiddenClose", false);
        boolean showOtherLogin = SafeMap.transformTo(extra, "showOtherLogin", true);
        
        // 设置登录配置
        AppSDK.getInstance().getLoginConfig().setDialogHiddenClose(isHiddenClose);
        // Both settings go into the shared login config rather than being passed to the dialog
        // itself.
        AppSDK.getInstance().getLoginConfig().setShowOtherLoginView(showOtherLogin);
        
        // 关闭已存在的弹窗并显示新弹窗
        dismissLoginDialog();
        // Any previous dialog was dismissed just above, so loginDialog refers to at most one
        // dialog at a time.
        loginDialog = new LoginDialog(ac);
        loginDialog.show();
    }
    
    /**
     * 登录指定类型
     */
    public static void loginByType(String providerKey, String unionId, Action ac) {
        // providerKey becomes the request's tp field. unionId is used only as the login_type label
        // in the failure and success logs.
        requestLogin(providerKey, ac.extra, new OnHttpListener<HttpData<LoginData>>() {
            @Override
            public void onSucceed(HttpData<LoginData> result) {
                if (result != null) {
                    LoginData userInfo = result.getData();
                    HttpData.Meta meta = result.getMeta();
                    // A non-zero errCode counts as failure even if data came back. A missing meta
                    // or errCode 0 falls through to the data check. A response with neither an
                    // error nor data gets no reply; only isLoggingIn is reset.
                    if (meta != null && meta.getErrCode() != 0 ) {
                        recordLoginFailure(unionId, meta.getMessage());
                        
                        // 通知应用层登录失败
                        Action error_ac = new Action(ac.action, ac.getTag(), null);
                        error_ac.meta = new Action.ActionMeta(meta.getErrCode(), meta.getMessage());
                        UserActionResponse.getInstance().replyAction(error_ac);
                        
                        // The toast shows the raw server code: errCode 2001 displays "2001:Login
                        // Error".
                        Toast.makeText(AppSDK.getInstance().actContext, meta.getErrCode() + ":Login Error", Toast.LENGTH_SHORT).show();
                    } else if (userInfo != null) {
                        // 缓存登录信息
                        handleLoginData(userInfo);
                        // curInfo comes from the response, not from the cache, and this path
                        // expects it to be non-null when reading the new-user flag.
                        CombSdkInfo curInfo = userInfo.getCombSdkInfo();
                        Map<String, Object> logData = new HashMap<>();
                        logData.put("login_type", unionId);
                        logData.put("is_new", curInfo.getIsNewUser());
                        // 记录登录成功日志
                        HTLogUtils.htLogEvent("sdk_loginsuccess", logData, null);
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("is_new", curInfo.getIsNewUser());
                        // The same login_type/is_new map feeds two events: sdk_loginsuccess on its
                        // own, and sdk_login with is_new also passed as a property.
                        HTLogUtils.htLogEvent("sdk_login", logData, properties);
                        
                        // 处理登录成功
                        onLoginSuccess(new Action(ac.action, ac.getTag(), ac.extra));
                        
                        // 移除UDID
                        Utils.removeUDID();
                        
                        // 更新最后登录信息
                        lastLoginAction = new Action(ac.action, ac.getTag(), Utils.objectToMap(userInfo.getCombUser()));
                    }
                }
                // Reset at the end of every success callback, whatever the branch, so a failed or
                // empty response also ends the logging-in state.
                isLoggingIn = false;
            }

            @Override
            public void onFail(Exception e) {
                // Transport failures show a fixed toast, log e.getMessage(), and reply code 10016
                // with its StrUtils text under ac.action and its tag.
                Toast.makeText(AppSDK.getInstance().actContext, "Login Failed", Toast.LENGTH_SHORT).show();
                recordLoginFailure(unionId, e.getMessage());
                // 通知应用层登录失败
                UserActionResponse.getInstance().replyActionError(ac.action, ac.getTag(), 10016, StrUtils.getString(10016));
                isLoggingIn = false;
            }
        });
    }
    
    /**
     * 回复登录扩展信息
     */
    public static void replyLoginExtra(String loginType, Action ac) {
        // Builds the same fields requestLogin sends (tp, deviceId and packageName over the common
        // params), but hands them back to the caller instead of posting them.
        Map<String, Object> extra = Utils.getCommonParams(ac.extra);
        extra.put("tp", loginType);
        extra.put("deviceId", Utils.getUniqueDeviceId(AppSDK.getInstance().actContext));
        extra.put("packageName", AppSDK.getInstance().getActContext().getPackageName());
        String requestJson = Utils.mapToJson(extra);
        // Only one Base64 step here, while the login requests pass the JSON through
        // Utils.codeBase64 before encodeBase64.
        String content64 = Utils.encodeBase64(requestJson);
        Map<String, Object> params = new HashMap<>();
        params.put("extra", content64);
        // The caller receives the encoded string under the single key "extra".
        UserActionResponse.getInstance().replyAction(ac.action, ac.getTag(), params);
    }
    
    /**
     * 登录处理接口
     */
    public static void handleLoginData(LoginData data) {
        // loginByType and both visitor flows call this before onLoginSuccess. The token flows rely
        // on what it stored earlier.
        cacheLoginData(data);
    }
    
    /**
     * 请求游客登录
     */
    public static void visitorLogin(Action ac) {
        // Error replies and lastLoginAction use the fixed name "user-visitorlogin" with the
        // caller's tag, whatever ac.action was.
        requestVisitorToken(new OnHttpListener<HttpData<LoginData>>() {
            @Override
            public void onSucceed(HttpData<LoginData> data) {
                if (data != null) {
                    HttpData.Meta meta = data.getMeta();
                    LoginData userInfo = data.getData();
                    // Same error rule as loginByType, but with no toast. This method never sets
                    // isLoggingIn.
                    if (meta != null && meta.getErrCode() != 0) {
                        recordLoginFailure("app_tourist", meta.getMessage());
                        
                        // 通知应用层登录失败
                        Action error_ac = new Action("user-visitorlogin", ac.getTag(), null);
                        error_ac.meta = new Action.ActionMeta(meta.getErrCode(), meta.getMessage());
                        UserActionResponse.getInstance().replyAction(error_ac);
                    } else if (userInfo != null) {
                        // 缓存登录信息
                        handleLoginData(userInfo);
                        CombSdkInfo sdkInfo = userInfo.getCombSdkInfo();
                        // 通知应用层游客登录成功
                        onLoginSuccess(new Action("user-visitorlogin", ac.getTag(), ac.extra));
                        lastLoginAction = new Action("user-visitorlogin", ac.getTag(), Utils.objectToMap(userInfo.getCombUser()));
                        // 记录登录成功日志
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("login_type", "app_tourist");
                        eventData.put("is_new", sdkInfo.getIsNewUser());
                        HTLogUtils.htLogEvent("sdk_loginsuccess", eventData, null);
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("is_new", sdkInfo.getIsNewUser());
                        HTLogUtils.htLogEvent("sdk_login", eventData, properties);
                    } else {
                        // An empty body and a missing response both end in the same 10016 error,
                        // logged with the message "null".
                        recordLoginFailure("app_tourist", "null");
                        // 通知应用层游客登录失败
                        UserActionResponse.getInstance().replyActionError("user-visitorlogin", ac.getTag(), 10016, StrUtils.getString(10016));
                    }
                } else {
                    recordLoginFailure("app_tourist", "null");
                    // 通知应用层游客登录失败
                    UserActionResponse.getInstance().replyActionError("user-visitorlogin", ac.getTag(), 10016, StrUtils.getString(10016));
                }
            }

            @Override
            public void onFail(Exception e) {
                recordLoginFailure("app_tourist", e.getMessage());
                // 通知应用层游客登录失败
                UserActionResponse.getInstance().replyActionError("user-visitorlogin", ac.getTag(), 10016, StrUtils.getString(10016));
            }
        });
    }
    
    /**
     * 游客登录，弹窗显示时失败以Toast提示
     */
    public static void visitorLoginWithToast(Action ac) {
        // Sends the same request as visitorLogin. Error replies and onLoginSuccess reuse
        // ac.action, while lastLoginAction still uses "user-visitorlogin". Failures depend on
        // whether a dialog flow is active.
        requestVisitorToken(new OnHttpListener<HttpData<LoginData>>() {
            @Override
            public void onSucceed(HttpData<LoginData> data) {
                if (data != null) {
                    LoginData userInfo = data.getData();
                    HttpData.Meta meta = data.getMeta();
                    if(meta != null && meta.getErrCode() != 0) {
                        recordLoginFailure("app_tourist", meta.getMessage());
                        
                        // 通知应用层登录失败
                        Action error_ac = new Action(ac.action, ac.getTag(), null);
                        error_ac.meta = new Action.ActionMeta(meta.getErrCode(), meta.getMessage());
                        UserActionResponse.getInstance().replyAction(error_ac);
                    } else if (userInfo != null) {
                        // 缓存登录信息
                        handleLoginData(userInfo);
                        CombSdkInfo curInfo = userInfo.getCombSdkInfo();
                        onLoginSuccess(new Action(ac.action, ac.getTag(), ac.extra));
                        lastLoginAction = new Action("user-visitorlogin", ac.getTag(), Utils.objectToMap(userInfo.getCombUser()));
                        HashMap<String, Object> logData = new HashMap<>(4);
                        logData.put("login_type", "app_tourist");
                        logData.put("is_new", curInfo.getIsNewUser());
                        HTLogUtils.htLogEvent("sdk_loginsuccess", logData, null);
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("is_new", curInfo.getIsNewUser());
                        HTLogUtils.htLogEvent("sdk_login", logData, properties);
                    } else {
                        // Missing data is routed through onFail with message "null". It therefore
                        // gets the same toast-or-reply handling as a network error.
                        onFail(new Exception("null"));
                    }
                } else {
                    onFail(new Exception("null"));
                }
            }

            @Override
            public void onFail(Exception e) {
                recordLoginFailure("app_tourist", e.getMessage());
                // While the dialog flow is active, the user only sees a toast and no action reply
                // is sent. Otherwise the error goes out under the fixed name
                // "user_login_show_dialog".
                if (isLoggingIn) {
                    Utils.showToast("游客登录失败,请检查网络");
                } else {
                    // 通知应用层游客登录失败
                    UserActionResponse.getInstance().replyActionError("user_login_show_dialog", ac.getTag(), 10016, StrUtils.getString(10016));
                }
            }
        });
    }
    
    /**
     * 回复登录成功
     */
    public static void replyPendingLogin() {
        // 回复给上层游戏
        if (lastLoginAction != null) {
            // A fresh code-0 meta is attached and AccountStateCanToken is set to true before
            // replying. lastLoginAction is not cleared, so a second call replies the same login
            // again.
            lastLoginAction.meta = new Action.ActionMeta();
            lastLoginAction.meta.errCode = 0;
            lastLoginAction.meta.errMsg = StrUtils.getString(0);
            AppSDK.getInstance().getAppSDKConfig().AccountStateCanToken = true;
            UserActionResponse.getInstance().replyAction(lastLoginAction);
        }
    }
    
    /**
     * 登出
     */
    public static void logout(Action ac) {
        // The device id is read before the cache is cleared. It is the only field of both the
        // logout event and the native logout notification.
        String dId = Utils.getDeviceID();
        // 清除本地缓存的登录信息
        Utils.removeObjectByKey("userinfo");
        // Only the three object keys are removed here; the "allInfo" string written by
        // cacheLoginData stays in preferences.
        Utils.removeObjectByKey("sdk_info");
        Utils.removeObjectByKey("sdk_last_info");
        
        Map<String, Object> logData = new HashMap<>();
        logData.put("dId", dId);
        HTLogUtils.htLogEvent("sdk_logoutl", logData, null);
        
        // 通知应用层登出成功
        UserActionResponse.getInstance().replyActionSuccess(ac.action, ac.getTag(), null);
        
        // 通知原生层登出成功
        UserActionResponse.getInstance().replyActionToNative("native-user-logout", ac.getTag(), logData);
    }
    
    /**
     * 登录请求接口
     */
    public static void requestLogin(String loginType, Map<String, Object> extra, OnHttpListener<HttpData<LoginData>> listener) {
        // tp, deviceId and packageName are put after the common params, so they override any
        // same-named keys already there.
        Map<String, Object> params = Utils.getCommonParams(extra);
        params.put("tp", loginType);
        params.put("deviceId", Utils.getUniqueDeviceId(AppSDK.getInstance().actContext));
        params.put("packageName", AppSDK.getInstance().getActContext().getPackageName());
        String requestJson = Utils.mapToJson(params);
        // The JSON goes through Utils.codeBase64 and then Utils.encodeBase64 before being sent as
        // the raw body. The unencoded map also goes to LoginApi.
        String encodedContent = Utils.encodeBase64(Utils.codeBase64(requestJson));
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .body(encodedContent)
                .api(new LoginApi(params))
                .request(listener);
    }
    
    /**
     * 自动登录
     */
    public static void autoLogin(Action ac) {
        UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
        if (userInfo == null) {
            // A missing "userinfo" is logged as a failed "app_trylogin" and goes straight to the
            // dialog without any request.
            logLoginFailure("app_trylogin", "缓存数据为空");
            // 显示登录弹窗
            showLoginDialog(ac);
            return;
        }
        
        // verifyCachedToken repeats the cache check itself, so it can also be called directly.
        verifyCachedToken(ac);
    }
    
    /**
     * 验证缓存的Token
     */
    public static void verifyCachedToken(Action ac) {
        UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
        if (userInfo == null) {
            showLoginDialog(ac);
            return;
        }
        
        Map<String, Object> commonParams = Utils.getCommonParams();
        // The timestamp comes from the cached user. TokenLoginApi receives these common params
        // without loginInfo, while the body carries the full JSON.
        commonParams.put("timestamp", userInfo.getTimestamp());
        // 将包名放入请求参数中
        commonParams.put("packageName", AppSDK.getInstance().getActContext().getPackageName());
        // 取出缓存的登录信息，放入 loginInfo 字段中
        String loginData = Utils.getPreString("allInfo");
        String requestJson = Utils.mapToJson(commonParams);

        try {
            // 将 requestJson 解析为 JSONObject
            JSONObject commonParamsObj = new JSONObject(requestJson);
            
            // loginInfo is the cached LoginData JSON plus a requestBodyInfo object holding a fresh
            // set of common params. If parsing or building fails, the exception is swallowed and
            // requestJson stays the flat common params.
            JSONObject loginInfoObj = new JSONObject(loginData);
            String bodyInfo = Utils.mapToJson(Utils.getCommonParams());
            JSONObject requestBodyInfo = new JSONObject(bodyInfo);
            loginInfoObj.put("requestBodyInfo", requestBodyInfo);
            
            // 将 loginInfoObj 添加到 commonParamsObj 中
            commonParamsObj.put("loginInfo", loginInfoObj);
            
            // 重新生成最终的 requestJson
            requestJson = commonParamsObj.toString();
        } catch (Exception e) {}
        
        String encodedContent = Utils.encodeBase64(Utils.codeBase64(requestJson));
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .api(new TokenLoginApi(commonParams))
                .body(encodedContent)
                .request(new OnHttpListener<HttpData<Boolean>>() {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        if (data != null) {
                            HttpData.Meta meta = data.getMeta();
                            if (meta != null && meta.getErrCode() != 0) {
                                // Every outcome other than a true result with a cached sdk_info
                                // falls back to the login dialog. This method never sends an error
                                // reply to the caller.
                                showLoginDialog(ac);
                            } else if (data.getData() != null) {
                                if (data.getData()) {
                                    CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
                                    UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
                                    if (combSdkInfo != null) {
                                        HashMap<String, Object> logData = new HashMap<>();
                                        logData.put("login_type", "app_trylogin");
                                        logData.put("is_new", combSdkInfo.getIsNewUser());
                                        HTLogUtils.htLogEvent("sdk_loginsuccess", logData, null);
                                        HashMap<String, Object> properties = new HashMap<>();
                                        properties.put("is_new", combSdkInfo.getIsNewUser());
                                        HTLogUtils.htLogEvent("sdk_login", logData, properties);
                                        // The original action is passed on, so its extra reaches
                                        // the native login reply unchanged. userinfo is re-read
                                        // after the response to build the lastLoginAction payload.
                                        onLoginSuccess(ac);
                                        Map<String, Object> map = Utils.objectToMap(userInfo);
                                        lastLoginAction = new Action(ac.action, ac.getTag(), map);
                                    } else {
                                        showLoginDialog(ac);
                                    }
                                } else {
                                    showLoginDialog(ac);
                                }
                            } else {
                                showLoginDialog(ac);
                            }
                        } else {
                            showLoginDialog(ac);
                        }
                    }
                    
                    @Override
                    public void onFail(Exception e) {
                        showLoginDialog(ac);
                    }
                });
    }
    
    /**
     * Token登录请求
     */
    public static void tokenLogin(Action ac) {
        // 获取公共参数
        Map<String, Object> commonParams = Utils.getCommonParams();
        // Unlike autoLogin, a missing cache is reported to the caller as error 10018 instead of
        // opening the dialog.
        UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
        if (userInfo == null) {
            logLoginFailure("app_trylogin", "缓存数据为空");
            UserActionResponse.getInstance().replyActionError("user-tokenlogin", ac.getTag(), 10018, StrUtils.getString(10018));
            return;
        }
        
        // The request is built the same way as in verifyCachedToken; only the response handling
        // differs.
        commonParams.put("timestamp", userInfo.getTimestamp());
        // 将包名放入请求参数中
        commonParams.put("packageName", AppSDK.getInstance().getActContext().getPackageName());
        // 取出缓存的登录信息，放入 loginInfo 字段中
        String loginData = Utils.getPreString("allInfo");
        String requestJson = Utils.mapToJson(commonParams);

        try {
            // 将 requestJson 解析为 JSONObject
            JSONObject commonParamsObj = new JSONObject(requestJson);
            
            JSONObject loginInfoObj = new JSONObject(loginData);
            String bodyInfo = Utils.mapToJson(Utils.getCommonParams());
            JSONObject requestBodyInfo = new JSONObject(bodyInfo);
            loginInfoObj.put("requestBodyInfo", requestBodyInfo);
            
            // 将 loginInfoObj 添加到 commonParamsObj 中
            commonParamsObj.put("loginInfo", loginInfoObj);
            
            // 重新生成最终的 requestJson
            requestJson = commonParamsObj.toString();
        } catch (Exception e) {}

        String encodedContent = Utils.encodeBase64(Utils.codeBase64(requestJson));
        
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .api(new TokenLoginApi(commonParams))
                .body(encodedContent)
                .request(new OnHttpListener<HttpData<Boolean>>() {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        if (data != null) {
                            HttpData.Meta meta = data.getMeta();
                            // All replies go under "user-tokenlogin". A server error, empty data,
                            // a missing response or a transport failure gives 10016; a false
                            // answer from the server gives 10100.
                            if (meta != null && meta.getErrCode() != 0) {
                                recordLoginFailure("app_trylogin", "服务端返回错误");
                                UserActionResponse.getInstance().replyActionError("user-tokenlogin", ac.getTag(), 10016, StrUtils.getString(10016));
                            } else if (data.getData() != null) {
                                // Unlike verifyCachedToken, success does not need a cached
                                // sdk_info. Without it the log events are skipped, but
                                // onLoginSuccess and lastLoginAction still run.
                                if (data.getData()) {
                                    CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
                                    UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
                                    if (combSdkInfo != null) {
                                        HashMap<String, Object> logData = new HashMap<>();
                                        logData.put("login_type", "app_trylogin");
                                        logData.put("is_new", combSdkInfo.getIsNewUser());
                                        HTLogUtils.htLogEvent("sdk_loginsuccess", logData, null);
                                        HashMap<String, Object> properties = new HashMap<>();
                                        properties.put("is_new", combSdkInfo.getIsNewUser());
                                        HTLogUtils.htLogEvent("sdk_login", logData, properties);
                                    }
                                    
                                    // 通知登录成功
                                    onLoginSuccess(ac);
                                    
                                    // 更新最后登录信息
                                    Map<String, Object> map = Utils.objectToMap(userInfo);
                                    lastLoginAction = new Action(ac.action, ac.getTag(), map);
                                } else {
                                    recordLoginFailure("app_trylogin", "token失效");
                                    UserActionResponse.getInstance().replyActionError("user-tokenlogin", ac.getTag(), 10100, StrUtils.getString(10100));
                                }
                            } else {
                                recordLoginFailure("app_trylogin", "返回数据为空");
                                UserActionResponse.getInstance().replyActionError("user-tokenlogin", ac.getTag(), 10016, StrUtils.getString(10016));
                            }
                        } else {
                            recordLoginFailure("app_trylogin", "null");
                            UserActionResponse.getInstance().replyActionError("user-tokenlogin", ac.getTag(), 10016, StrUtils.getString(10016));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        recordLoginFailure("app_trylogin", e.getMessage());
                        UserActionResponse.getInstance().replyActionError("user-tokenlogin", ac.getTag(), 10016, StrUtils.getString(10016));
                    }
                });
    }
    
    /**
     * 请求游客Token
     */
    public static void requestVisitorToken(OnHttpListener<HttpData<LoginData>> listener) {
        // Visitor requests use the fixed tp "app-visitor" and a device id from Utils.createUDID().
        // No caller extra is merged in.
        Map<String, Object> params = Utils.getCommonParams();
        params.put("tp", "app-visitor");
        params.put("deviceId", Utils.createUDID());
        params.put("packageName", AppSDK.getInstance().getActContext().getPackageName());
        String requestJson = Utils.mapToJson(params);
        String encodedContent = Utils.encodeBase64(Utils.codeBase64(requestJson));
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .body(encodedContent)
                .api(new LoginApi(params))
                .request(listener);
    }

    /**
     * 使用JSON格式的登录请求
     */
    public static void requestLoginWithJson(Map<String, Object> extra, OnHttpListener<HttpData<LoginData>> listener) {
        // Unlike requestLogin, no tp is added, the device id comes from Utils.getUDID(), and the
        // JSON is sent unencoded through json(). If getCommonParams returns null, nothing is sent
        // and the listener is never called.
        Map<String, Object> params = Utils.getCommonParams(extra);
        if (params != null) {
            params.put("deviceId", Utils.getUDID());
            params.put("packageName", AppSDK.getInstance().getActContext().getPackageName());
            String requestJson = Utils.mapToJson(params);
            EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                    .api(new LoginApi(params))
                    .json(requestJson)
                    .request(listener);
        }
    }
}
