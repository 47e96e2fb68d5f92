/*
 * Connects named action messages from the game to Android device features: device IDs, downloads,
 * the album and image picker, permissions, loading HUDs, dialogs, web pages, brightness, vibration
 * and the clipboard. It also answers native-side payment-support replies and runs two repeating
 * network probes. A singleton registers its action names with ActionCenter. onAction and
 * onNativeAction dispatch each name to a private handler, which answers through the inherited
 * reply helpers, either at once or later from a network callback or worker thread. Handlers that
 * need a permission park their Action in a field so onRequestPermissionsResult can resume it or
 * fail it. A main-looper Handler fires the probes (message 1 for the game, 2 for the platform);
 * native-user-login starts them, pausing defers them, and each run reschedules from the server's
 * interval or a ten-minute back-off.
 */
package com.lanbero.gamesdk.common.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alipay.ce.HookCheck;
import com.lanbero.gamesdk.common.ActionCallback;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.Picture.ImageSelect;
import com.lanbero.gamesdk.common.WebBrowser;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionConst;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.beans.NetWorkStateDate;
import com.lanbero.gamesdk.common.beans.NewCodeBook;
import com.lanbero.gamesdk.common.config.AppSDKConfig;
import com.lanbero.gamesdk.common.config.LoginConfig;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnDownloadListener;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.network.model.HttpMethod;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.request.api.CodeBookApi;
import com.lanbero.gamesdk.common.request.api.GameCheckNetWorkApi;
import com.lanbero.gamesdk.common.request.api.GetSwitchesApi;
import com.lanbero.gamesdk.common.request.api.NoticeInfoApi;
import com.lanbero.gamesdk.common.request.api.PlatFormCheckNetWorkApi;
import com.lanbero.gamesdk.common.utils.CommonConst;
import com.lanbero.gamesdk.common.utils.CustomDialog;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.Haptic;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.gamesdk.common.utils.loading.KProgressHUD;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves both as the action responder and as the activity-lifecycle callback, so one shared
 * instance receives action messages, resume/pause, permission results, picker results and key
 * events.
 */
public class SDKActionResponse extends ActionResponse implements ActivityCallback {

    private static final String TAG = "SDKActionResponse";

    /**
     * Static Handler bound to the main looper, so probe bookkeeping (counters, flags, fail lists)
     * runs on the UI thread. Message 1 triggers the game probe and message 2 the platform probe.
     * Probe callbacks call removeMessages for their own kind before posting again, so a reschedule
     * replaces the pending probe of that kind.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what values 1 and 2 are acted on; any other message is ignored.
            switch (msg.what){
                case 1:
                    checkNetWork();
                    break;
                case 2:
                    checkPlatFormNetWork();
                    break;
            }
        }
    };


    /**
     * Recent game-probe failure messages, newest first. setGameFailInfoMessage caps the list at
     * five entries. It is null until the first failure, is sent as failInfos with the next probe,
     * and is cleared after a successful probe.
     */
    private static ArrayList<String> mFailInfoMessageList = null;
    /**
     * The same rolling failure list, kept for the platform probe.
     */
    private static ArrayList<String> mPlatFormFailInfoMessageList = null;
    /**
     * Round-trip time in milliseconds of the last successful game probe, sent as latestRtt. Any
     * failure resets it to 0.
     */
    private static long lastRequestTime = 0;
    /**
     * Round-trip time of the last successful platform probe, with the same reset-to-0 rule on
     * failure.
     */
    private static long lastPlateFormRequestTime = 0;
    /**
     * The constructor does nothing itself. The shared instance is obtained through getInstance
     * below.
     */
    public SDKActionResponse() throws SingletonException {
    }

    /**
     * Looks up the shared instance through the inherited getInstance(Class). Any exception from
     * that lookup is swallowed and turned into a null return.
     */
    public static SDKActionResponse getInstance() {
        try {
            return getInstance(SDKActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Doubles as a busy flag. While it is non-null, handleDownloadFile rejects new downloads with
     * 10046. It is cleared on completion, end, error, a denied permission or a rejected save path.
     */
    private Action downloadAction = null;
    /**
     * The request_permissions action waiting for the COMMON_PERMISSION_CODE result.
     */
    private Action permissionAction = null;
    /**
     * The copy action, kept so copyImageToSDCard can run again once COPY_FILE_PERMISSION_CODE is
     * granted.
     */
    private Action copyFileAction = null;
    /**
     * The old-UDID request in flight. While it is non-null, handleOldUDID refuses another request
     * with 10070. getOldUDID clears it, and so does a denied permission.
     */
    private Action oldSDKAction = null;
    /**
     * The save-image action waiting for a permission or for the worker thread. moveImageToAlbum
     * clears it on each outcome.
     */
    private Action moveToAlbumAction = null;
    /**
     * Static HUD reference. show_loading dismisses the current HUD before creating another, so at
     * most one is tracked here.
     */
    private static KProgressHUD loading = null;

    @Override
    public void onCreate(Bundle bundle) {

    }

    /**
     * Marks the activity as resumed so that probes may run. It then replays probes that were
     * deferred while paused (the isNeed flags set by the check methods). Both replays are gated on
     * mGameCheckNum being above -1, which is only true once native-user-login has reset it to 0.
     */
    @Override
    public void onResume(Activity activity) {
        isResume = true;
        if (mHandler != null) {
            if (getInstance().isNeedGameNetWorkRequest && getInstance().mGameCheckNum > -1) {
                // The game probe is replayed after 1000 ms and the platform probe after 2000 ms.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
            if (getInstance().isNeedPlatformNetWorkRequest && getInstance().mGameCheckNum > -1) {
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }
        }
        if (activity != null) {
            Intent intent = activity.getIntent();
            String scheme = intent.getScheme();
            Uri uri = intent.getData();
            if(uri != null && scheme != null){
                HashMap<String, String> params = getUrlParam(uri.toString());
                replyAction("send-url-param", 0, params);
            }
        }
        // Resume and pause notifications are sent with tag 2.
        replyActionSuccess("app-activity-resume", 2);
    }

    @Override
    public void onPause(Activity activity) {
        // While this is false, any probe timer that fires only sets its isNeed flag; onResume
        // replays it later.
        isResume = false;
        replyActionSuccess("app-activity-pause", 2);
    }

    @Override
    public void onDestroy() {
        // Drops pending probe timers. The counters and flags stay on the singleton and keep their
        // values.
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image picker's request code is handled. RESULT_OK parses the selection, and
        // RESULT_CANCELED passes null, which produces the cancel reply. Any other result code
        // sends no reply.
        if (requestCode == ImageSelect.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                analyticalSelectResults(selectList, "");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                analyticalSelectResults(null, "");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press is forwarded to the game as REQ_ACTION_APP_BACK with tag 2. Returning
        // false reports the key as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Action act = new Action();
            act.action = ActionConst.REQ_ACTION_APP_BACK;
            act.tag = 2;
            replyAction(act);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each branch matches a request code to the Action parked by its handler. Success is
        // judged only on grantResults[0]. For example, a READ plus WRITE request answered
        // [GRANTED, DENIED] counts as granted. An empty array, such as from an interrupted
        // request, counts as denied.
        if (requestCode == CommonConst.COMMON_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                replyActionSuccess("request_permissions", permissionAction.tag);
            } else {
                replyActionError("request_permissions", permissionAction.tag, 10099, StrUtils.getString(10099));
            }
        } else if (requestCode == CommonConst.DOWNLOAD_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The download resumes with the parked action. downloadAction stays set until a
                // download listener callback clears it.
                downloadFile(downloadAction);
            } else {
                replyActionError(downloadAction.action, downloadAction.getTag(), 10002, StrUtils.getString(10002));
                // Clearing the busy flag on denial lets the next download_file request through.
                downloadAction = null;
            }
        } else if (requestCode == CommonConst.COPY_FILE_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the same validation runs again with the parked action. On denial
                // copyFileAction is left as it is.
                copyImageToSDCard(copyFileAction);
            } else {
                replyActionError("cp_share_img_sdcard", copyFileAction.getTag(), 10002, StrUtils.getString(10002));
            }
        } else if (requestCode == CommonConst.GET_OLD_SDK_UDID_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getOldUDID(oldSDKAction);
            } else {
                // The reply goes to the native side under native-get-old-sdk-udid-reply when the
                // request arrived as native-get-old-sdk-udid-req. Otherwise it goes to the game
                // under the request's own action name.
                if (oldSDKAction.action.equals("native-get-old-sdk-udid-req")) {
                    replyActionErrorToNative("native-get-old-sdk-udid-reply", oldSDKAction.tag, 10007, StrUtils.getString(10007));

                } else {
                    replyActionError(oldSDKAction.action, oldSDKAction.tag, 10007, StrUtils.getString(10007));
                }
                oldSDKAction = null;
            }
        } else if (requestCode == CommonConst.MOVE_PHOTO_TO_ALBUM_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // moveImageToAlbum receives the action as a parameter, so clearing the field just
                // below does not affect the work it starts.
                moveImageToAlbum(moveToAlbumAction);
            } else {
                replyActionError("save-image", moveToAlbumAction.getTag(), 10002, StrUtils.getString(10002));
            }
            moveToAlbumAction = null;
        } else if (requestCode == CommonConst.REQUEST_PHONE_STATE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the action parked by startRequestPhoneState.
                replyActionSuccess(mPermissionAction.action, mPermissionAction.tag);
            } else {
                replyActionError(mPermissionAction.action, mPermissionAction.tag, 10099, StrUtils.getString(10099));
            }
        }
    }

    private HashMap<String, String> getUrlParam(String uri) {
        String param = uri.indexOf("?") < 0 ? "" : uri.substring(uri.indexOf("?") + 1);
        String[] params = param.split("&");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        for (String p: params) {
            if (p != null && p.length() > 0) {
                int index = p.indexOf('=');
                String k = index < 0 ? p : p.substring(0, index);
                String v = index < 0 ? "" : p.substring(index + 1, p.length());
                paramsMap.put(k, v);
            }
        }
        return paramsMap;
    }

    @Override
    public void registerAction() {
        // Each name added here is routed back to onAction or onNativeAction. A registered name
        // with no matching case in either switch is dropped without a reply.
        ActionCenter.getInstance().addAction("game-init", getInstance());
        ActionCenter.getInstance().addAction("get_deviceid", getInstance());
        ActionCenter.getInstance().addAction("set_deviceid", getInstance());
        ActionCenter.getInstance().addAction("check_device_records", getInstance());
        ActionCenter.getInstance().addAction("cp_share_img_sdcard", getInstance());
        ActionCenter.getInstance().addAction("download_file", getInstance());
        ActionCenter.getInstance().addAction("show_loading", getInstance());
        ActionCenter.getInstance().addAction("hide_loading", getInstance());
        ActionCenter.getInstance().addAction("get-notice-info", getInstance());
        ActionCenter.getInstance().addAction("get-check-switchs", getInstance());
        ActionCenter.getInstance().addAction("request_permissions", getInstance());
        ActionCenter.getInstance().addAction("get_old_sdk_udid", getInstance());
        ActionCenter.getInstance().addAction("save-image", getInstance());
        ActionCenter.getInstance().addAction("sdk-alert", getInstance());
        ActionCenter.getInstance().addAction("sdk-exitApplication", getInstance());
        ActionCenter.getInstance().addAction("sdk-set-brightness", getInstance());
        ActionCenter.getInstance().addAction("sdk-get-brightness", getInstance());
        ActionCenter.getInstance().addAction("sdk-exitApplication", getInstance());
        ActionCenter.getInstance().addAction("sdk-get-network", getInstance());
        ActionCenter.getInstance().addAction("sdk-get-battery", getInstance());
        ActionCenter.getInstance().addAction("sdk-sync-passbord", getInstance());
        ActionCenter.getInstance().addAction("sdk-custom-service", getInstance());
        ActionCenter.getInstance().addAction("sdk_open_webview", getInstance());
        ActionCenter.getInstance().addAction("set-keep-screen-on", getInstance());
        ActionCenter.getInstance().addAction("native-wechat-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-alipay-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-paypal-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-oppo-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-vivo-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-xiaomi-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-google-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-one-store-support-reply", getInstance());
        ActionCenter.getInstance().addAction("native-user-login", getInstance());
        ActionCenter.getInstance().addAction("sdk-request-phone-state-permission", getInstance());
        ActionCenter.getInstance().addAction("check-photo-state-permission", getInstance());
        ActionCenter.getInstance().addAction("sdk-read-image", getInstance());
        ActionCenter.getInstance().addAction("weibo-user-profile-page", getInstance());
        ActionCenter.getInstance().addAction("sdk-vibrate", getInstance());
        ActionCenter.getInstance().addAction("sdk-set-vibrate", getInstance());
    }

    @Override
    public void onAction(Action action) {
        // Dispatch is by exact action name. Names not listed fall through with no reply.
        switch (action.action) {
            case "game-init":
                handleInit(action);
                break;
            case "get_deviceid":
                handleGetDeviceId(action);
                break;
            case "set_deviceid":
                handleSetDeviceId(action);
                break;
            case "check_device_records":
                handleCheckDeviceRecords(action);
                break;
            case "cp_share_img_sdcard":
                handleCopyImageToSDCard(action);
                break;
            case "download_file":
                handleDownloadFile(action);
                break;
            case "show_loading":
                // The previous HUD is dismissed first so that it does not stay on screen untracked
                // once loading is reassigned.
                dismissLoading();
                showLoading(action);
                break;
            case "hide_loading":
                dismissLoading();
                break;
            case "get-notice-info":
                handleNotice(action);
                break;
            case "get-check-switchs":
                handleSwitches(action);
                break;
            case "request_permissions":
                handlePermissions(action);
                break;
            case "get_old_sdk_udid":
                handleOldUDID(action);
                break;
            case "save-image":
                handleImageToAlbum(action);
                break;
            case "sdk-alert":
                customDialog(action);
                break;
            case "sdk-exitApplication":
                // Ends the process at once; no reply is sent.
                System.exit(0);
                break;
            case "sdk-set-brightness":
                setScreenBringtess(action);
                break;
            case "sdk-get-brightness":
                getScreenBringtess(action);
                break;
            case "sdk-get-network":
                getNetworkState(action);
                break;
            case "sdk-get-battery":
                getBattery(action);
                break;
            case "sdk-sync-passbord":
                copyToClip(action);
                break;
            case "sdk-custom-service":
                customerService(action);
                break;
            case "sdk_open_webview":
                skipWebInApp(action);
                break;
            case "set-keep-screen-on":
                setScreenKeepOn(action);
                break;
            case "sdk-read-image":
                selectPhotos(action);
                break;
            case "weibo-user-profile-page":
                skipOutApp(action);
                break;
            case "sdk-vibrate":
                setVibrate(action);
                break;
            case "sdk-set-vibrate":
                // The Haptic helper takes the whole action and sends no reply from here.
                Haptic.playHaptic(action);
                break;
            case "sdk-request-phone-state-permission":
                startRequestPhoneState(action);
                break;

        }

    }

    @Override
    public void onNativeAction(Action action) {
        // The payment-support replies answer the requests sent by sendSupportAction, and each one
        // marks its payment channel as available in the pay config.
        switch (action.action) {
            case "native-wechat-support-reply":
                Log.d(TAG, "WeChatPay support");
                AppSDK.getInstance().getPayConfig().addSupport("wxPay", true);
                break;
            case "native-alipay-support-reply":
                Log.d(TAG, "AliPay support");
                AppSDK.getInstance().getPayConfig().addSupport("aliPay", true);
                break;
            case "native-paypal-support-reply":
                Log.d(TAG, "PayPal support");
                AppSDK.getInstance().getPayConfig().addSupport("paypal", true);
                break;
            case "native-google-support-reply":
                Log.d(TAG, "GOOGLE support");
                AppSDK.getInstance().getPayConfig().addSupport("googlePay", true);
                break;
            case "native-one-store-support-reply":
                AppSDK.getInstance().getPayConfig().addSupport("oneStorePay", true);
                break;
            case "native-user-login":
                Log.d(TAG, "60s后进行网络检测");
                // Resetting both counters from -1 to 0 enables the probe replay in onResume. Each
                // probe increments its counter before sending, so the first request carries num 1.
                mGameCheckNum = 0;
                mPlatCheckFormNum = 0;
                int state = AppSDK.getInstance().getAppSDKConfig().NetWorkCheckState;
                // NetWorkCheckState 0 starts no probe. 1 starts the game probe only, 2 the
                // platform probe only, each after 1 s. 3 starts both: the game probe after 3 s and
                // the platform probe after 1 s. Any other value starts nothing.
                switch (state){
                    case 0:
                        break;
                    case 1:
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    case 2:
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                        break;
                    case 3:
                        // 触发网络检测请求
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                        break;
                }
                break;
        }
    }

    /**
     * Copies each init field that is present into AppSDKConfig; missing or null keys keep their
     * earlier values. It then builds the device and game summary reply. If no code book is loaded
     * yet, the reply is deferred to initCodeBook; otherwise it is sent at once. Any exception on
     * the way becomes error 10000.
     */
    private void handleInit(Action action) {
        try {
            AppSDKConfig appSDKConfig = AppSDK.getInstance().getAppSDKConfig();
            Map<String, Object> initMap = action.extra;

            if (initMap != null) {
                String wechatAppID = SafeMap.transformTo(initMap, "wechatAppID", null);
                if (wechatAppID != null) {
                    appSDKConfig.WeChatAppID = wechatAppID;
                }

                String qqAppID = SafeMap.transformTo(initMap, "qqAppId", null);
                if (qqAppID != null) {
                    appSDKConfig.QQAppID = qqAppID;
                }

                String googleClientID = SafeMap.transformTo(initMap, "googleClientId", null);
                if (googleClientID != null) {
                    appSDKConfig.GoogleClientID = googleClientID;
                }

                String gameID = SafeMap.transformTo(initMap, "gameId", null);
                if (gameID != null) {
                    appSDKConfig.GameID = gameID;
                }

                String gameVersion = SafeMap.transformTo(initMap, "gameVersion", null);
                if (gameVersion != null) {
                    appSDKConfig.GameVersion = gameVersion;
                }

                String onekeyAppID = SafeMap.transformTo(initMap, "oneKeyAppId", null);
                if (onekeyAppID != null) {
                    appSDKConfig.OneKeyAppID = onekeyAppID;
                }

                String channelID = SafeMap.transformTo(initMap, "channel", null);
                if (channelID != null) {
                    appSDKConfig.Channel = channelID;
                }

                String apiKey = SafeMap.transformTo(initMap, "key", null);
                if (apiKey != null) {
                    appSDKConfig.Key = apiKey;
                }

                String uMengActivityID = SafeMap.transformTo(initMap, "umengAppId", null);
                if (uMengActivityID != null) {
                    appSDKConfig.UmengAppID = uMengActivityID;
                }

                String uMengChannelID = SafeMap.transformTo(initMap, "umengChannel", null);
                if (uMengChannelID != null) {
                    appSDKConfig.UmengChannel = uMengChannelID;
                }

                String hsdkVersion = SafeMap.transformTo(initMap, "hsdkVersion", null);
                if (hsdkVersion != null) {
                    appSDKConfig.HsdkVersion = hsdkVersion;
                }

                String env = SafeMap.transformTo(initMap, "env", null);
                // Maps the env text to its numeric code; see initEnv.
                initEnv(appSDKConfig, env);

                Activity act = AppSDK.getInstance().getActContext();
                // The keep-screen-on flag is only set when the init map is present.
                // set-keep-screen-on can change it later.
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            // gameID is read after the updates above, and initCodeBook may overwrite it with the
            // server's sub-game ID before replying.
            Map<String, Object> resultMap = new HashMap<>();
            String deviceID = Utils.getDeviceID();
            Map<String, String> deviceInfo = Utils.getDeviceInfo();
            resultMap.put("distinctId", deviceID);
            resultMap.put("deviceInfo", deviceInfo);
            resultMap.put("gameID", AppSDK.getInstance().getAppSDKConfig().GameID);
            resultMap.put("env", AppSDK.getInstance().getAppSDKConfig().env);
            resultMap.put("channel", AppSDK.getInstance().getAppSDKConfig().Channel);
            resultMap.put("gameVersion", AppSDK.getInstance().getAppSDKConfig().GameVersion);
            resultMap.put("packageName",AppSDK.getInstance().getActContext().getPackageName());
            resultMap.put("language",Utils.getLocalLanguage());
            resultMap.put("sdkVersion",AppSDK.getInstance().getSDKVersion());
            resultMap.put("OSVersion", Build.VERSION.SDK_INT);
            // If the hook check reports true, it logs a hook event, blocks the calling thread for
            // two seconds, then exits the process. No game-init reply is sent in that case.
            boolean isHooked = new HookCheck().isHooked();

            if (isHooked) {
                // 已Hook,做兜底上报
                HTLogUtils.htlogHook(this);
                // 延迟两秒关闭应用
                Thread.sleep(2000);
                System.exit(0);
            }

            // 如果密码本不存在，那么去拉取
            if (AppSDK.getInstance().getCodeConfig().CodeBook == null) {
                // Loading the code book and replying happen asynchronously inside initCodeBook,
                // which reuses resultMap as its reply payload.
                initCodeBook(action, resultMap);
            } else {
                getInstance().replyActionSuccess("game-init", action.getTag(), resultMap);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            replyActionError("game-init", action.getTag(), 10000, StrUtils.getString(10000));
        }
    }

    /**
     * Compares case-insensitively using the default locale: "PROD" gives 0, "Test" gives 1 and
     * "dev" gives 2. A null or any other value leaves env unchanged.
     */
    private void initEnv(AppSDKConfig appSDKConfig, String env) {
        if (env != null) {
            if (env.toLowerCase(Locale.getDefault()).equals("prod")) {
                appSDKConfig.env = 0;
            } else if (env.toLowerCase(Locale.getDefault()).equals("test")) {
                appSDKConfig.env = 1;
            } else if (env.toLowerCase(Locale.getDefault()).equals("dev")) {
                appSDKConfig.env = 2;
            }
        }
    }

    /**
     * Fetches the crypt rule with a GET request. On errCode 0 it stores the rule in the code
     * config and the server's game IDs in the app config. Note the mapping: the server keyOffset
     * goes to KeyStart and keySkip goes to KeyOffset. It then notifies the native side,
     * initialises login and asks which payment channels are supported. A null result, a missing
     * meta, a non-zero errCode or a transport failure each reply with 10101.
     */
    private void initCodeBook(Action action, final Map<String, Object> initMap) {
        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle())
            .api(new CodeBookApi())
            .request(new OnHttpListener<HttpData<NewCodeBook>>() {

                @Override
                public void onSucceed(HttpData<NewCodeBook> result) {
                    if (result == null) {
                        replyActionError("game-init", action.getTag(), 10101, StrUtils.getString(10101));
                        return;
                    } else if (result.getMeta() != null && result.getMeta().getErrCode() == 0) {
                        // A null data block skips the config updates but still runs the rest of
                        // the success path. In that case GameID keeps the value set during init.
                        if (result.getData() != null) {
                            AppSDK.getInstance().getCodeConfig().CodeBook = result.getData().getCryptRule().getCodeBook();
                            AppSDK.getInstance().getCodeConfig().KeyStart = result.getData().getCryptRule().getKeyOffset();
                            AppSDK.getInstance().getCodeConfig().KeyOffset = result.getData().getCryptRule().getKeySkip();
                            AppSDK.getInstance().getCodeConfig().Times = result.getData().getCryptRule().getSwapTimes();

                            AppSDK.getInstance().getAppSDKConfig().GameID = result.getData().getSubGameId();
                            AppSDK.getInstance().getAppSDKConfig().GameUrl = result.getData().getAppGameUrl();
                            AppSDK.getInstance().getAppSDKConfig().AppVersion = result.getData().getAppVersion();

                            // subGameId is persisted so that it survives restarts.
                            Utils.putPreString("subGameId", result.getData().getSubGameId());
                        }

                        // 埋点上报
                        HTLogUtils.htLogEvent("sdk_init", null, null);

                        // 登陆相关
                        LoginConfig loginConfig = AppSDK.getInstance().getLoginConfig();

                        // 预请求后台的支付配置
                        AppSDK.getInstance().getPayConfig().requestPayConfig();
                        // Refreshes the reply with the server-assigned game ID, because resultMap
                        // was filled before this request.
                        initMap.put("gameID", AppSDK.getInstance().getAppSDKConfig().GameID);

                        // Native init and active events go out before the login config is
                        // initialised, and all of them share the original action's tag.
                        replyActionToNative("native-game-init", action.getTag(), initMap);
                        replyActionToNative("native-event-active", action.getTag(), initMap);

                        loginConfig.initLoginConfig(action, initMap);

                        // 首次打开事件
                        if (!Utils.getAFBoolean("first_open", false)) {
                            Utils.putAFBoolean("first_open", true);
                            HTLog log = new HTLog();
                            log.eventName = "first_open";
                            log.extra = new HashMap<>();
                            Map<String, Object> e = new HashMap<String, Object>();
                            e.put("log", log);
                            Action act = new Action("native-htlog-toufnag", 1, e);
                            replyActionToNative(act);
                        }

                        // The answers come back as native-*-support-reply messages, which
                        // onNativeAction records.
                        sendSupportAction();
                    } else {
                        replyActionError("game-init", action.getTag(), 10101, StrUtils.getString(10101));
                    }
                }

                @Override
                public void onFail(Exception e) {
                    Log.d(TAG, "error:" + e.getMessage());
                    replyActionError("game-init", action.getTag(), 10101, StrUtils.getString(10101));
                }
            });
    }

    private void sendSupportAction() {
        replyActionToNative("native-wechat-support-req", 0, null);
        replyActionToNative("native-alipay-support-req", 0, null);
        replyActionToNative("native-paypal-support-req", 0, null);
        replyActionToNative("native-oppo-support-req", 0, null);
        replyActionToNative("native-vivo-support-req", 0, null);
        replyActionToNative("native-xiaomi-support-req", 0, null);
        replyActionToNative("native-google-support-req", 0, null);
        replyActionToNative("native-one-store-support-req", 0, null);
    }

    /**
     * A null device ID is reported as error 10007; otherwise the reply carries {deviceID}.
     */
    private void handleGetDeviceId(Action action) {
        String deviceID = Utils.getDeviceID();
        if (deviceID != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("deviceID", deviceID);
            replyAction("get_deviceid", action.getTag(), map);
        } else {
            replyActionError("get_deviceid", action.getTag(), 10007, StrUtils.getString(10007));
        }
    }

    private void handleSetDeviceId(Action action) {
        // Reads deviceID with a plain cast rather than through SafeMap, so this handler needs a
        // non-null extra map. The reply depends only on whether Utils.setDeviceID reports success.
        String deviceID = (String) action.extra.get("deviceID");
        if (Utils.setDeviceID(deviceID)) {
            replyActionSuccess("set_deviceid", action.getTag());
        } else {
            replyActionError("set_deviceid", action.getTag(), 10008, StrUtils.getString(10008));
        }
    }

    private void handleCheckDeviceRecords(Action action) {
    }

    private void handleCopyImageToSDCard(Action action) {
        // Parks the action before the first attempt so that a permission result can replay it,
        // although no permission is requested on this path.
        copyFileAction = action;
        copyImageToSDCard(action);
    }

    /**
     * Validates a local path rather than copying anything. A null path, a path starting with
     * "http" (which also matches "https") or a missing file gives 10003. An existing file has its
     * filePath echoed back in the reply.
     */
    private void copyImageToSDCard(Action action) {
        String fileName = SafeMap.transformTo(action.extra, "filePath", null);
        if (fileName == null) {
            replyActionError("cp_share_img_sdcard", action.getTag(), 10003, StrUtils.getString(10003));
        } else if (fileName.startsWith("http")) {
            replyActionError("cp_share_img_sdcard", action.getTag(), 10003, StrUtils.getString(10003));
        } else {
            File file = new File(fileName);
            if (!TextUtils.isEmpty(fileName) && file.exists()) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("filePath", fileName);
                replyAction("cp_share_img_sdcard", action.getTag(), map);
            } else {
                replyActionError("cp_share_img_sdcard", action.getTag(), 10003, StrUtils.getString(10003));
            }
        }
    }

    private void handleDownloadFile(Action action) {

        // Only one download may run at a time; a second request while one is pending gets 10046.
        if (downloadAction != null) {
            replyActionError(action.action, action.getTag(), 10046, StrUtils.getString(10046));
            return;
        }
        downloadAction = action;
        // Evaluated as TIRAMISU-or-later OR (READ granted AND WRITE granted), because && binds
        // tighter than ||. From API 33 the download therefore proceeds without checking storage
        // permissions; below that, both permissions must already be held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(AppSDK.getInstance().getActContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(AppSDK.getInstance().getActContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadFile(action);
        } else {
            // The outcome arrives in onRequestPermissionsResult under DOWNLOAD_PERMISSION_CODE.
            ActivityCompat.requestPermissions(AppSDK.getInstance().getActContext(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CommonConst.DOWNLOAD_PERMISSION_CODE);
        }
    }

    /**
     * Saves to <external files dir>/download/<saveFile>. isInsideDir rejects names that escape
     * that directory. For example, saveFile "../x.apk" canonicalises outside the directory, and an
     * empty saveFile resolves to the directory itself; both get 10095 plus download_end. A null
     * md5 is passed to the downloader as given, and isInstallApk defaults to false.
     */
    private void downloadFile(final Action act){

        Map<String, Object> map = act.extra;
        String downloadUrl = SafeMap.transformTo(map, "downloadUrl", "");
        String saveName = SafeMap.transformTo(map, "saveFile", "");
        final boolean isInstallApk = SafeMap.transformTo(map, "isInstallApk", false);
        String md5 = SafeMap.transformTo(map, "md5", null);
        String path = AppSDK.getInstance().getActContext().getExternalFilesDir(null).getAbsolutePath() + "/download/";
        File file = new File(path + saveName);
        if (!isInsideDir(new File(path), file)) {
            replyActionError(act.action, act.getTag(), 10095, StrUtils.getString(10095));
            // download_end is also sent on this early return, so the caller receives the end
            // signal on every rejected path as well.
            replyAction("download_end", act.getTag(), null);
            downloadAction = null;
            return;
        }
        // Progress, start and completion are each reported as status maps under the original
        // action and tag. onEnd separately sends download_end. The busy flag is cleared in
        // onComplete, onEnd and onError, so a new download is accepted after any of them.
        EasyHttp.download(AppSDK.getInstance().getActivityLifecycle())
                .method(HttpMethod.GET)
                .file(file)
                .url(downloadUrl)
                .md5(md5)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onStart(File file) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("status", "onStart");
                        replyAction(act.action, act.getTag(), map);
                    }

                    @Override
                    public void onComplete(File file) {
                        if(isInstallApk){
                            // The installer is launched before onComplete is reported, so the game
                            // hears of completion after the install screen has been requested.
                            installApk(file);
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("status", "onComplete");
                        replyAction(act.action, act.getTag(), map);
                        downloadAction = null;
                    }

                    @Override
                    public void onEnd(File file) {
                        replyAction("download_end", act.getTag(), null);
                        downloadAction = null;
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        replyActionError(act.action, act.getTag(), 10095, StrUtils.getString(10095));
                        downloadAction = null;
                    }

                    @Override
                    public void onProgress(File file, int progress) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("status", "onProgress");
                        map.put("progress", progress);
                        replyAction(act.action, act.getTag(), map);
                    }
                })
                .start();
    }

    /**
     * A separator is appended to the canonical directory so that a sibling such as
     * "/a/download2/x" does not pass as being inside "/a/download". Canonicalisation resolves ".."
     * and symbolic links before the comparison. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the system package installer through a FileProvider content URI whose authority is
     * "<packageName>.fileProvider". That authority must match a provider declared in the manifest.
     * Read and write URI grants let the installer open the file. An IllegalArgumentException, for
     * example when the file lies outside the provider's paths, is logged and swallowed, and the
     * caller still reports onComplete.
     */
    public void installApk(File file){
        try {
            //安装应用
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d(TAG,"android 7.0以上版本安装");
            String Appid = AppSDK.getInstance().getActContext().getApplication().getPackageName();
            Log.d(TAG,"Appid = " + Appid);
            Uri contentUri = FileProvider.getUriForFile(AppSDK.getInstance().getActContext(), Appid + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
            Log.d(TAG,"开启安装");
            AppSDK.getInstance().getActContext().startActivity(intent);
        } catch (IllegalArgumentException e) {
            Log.d(TAG,"错误:"+e.getMessage());
        }
    }

    private void showLoading(Action action) {
        String title = SafeMap.transformTo(action.extra, "title", null);
        if (title != null) {
            // Indeterminate spinner dimming the background to half. The label is set only when a
            // title is given.
            loading = KProgressHUD.create().setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(title).setDimAmount(0.5f);
        } else {
            loading = KProgressHUD.create().setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        }
        loading.show();
    }

    /**
     * Safe to call repeatedly; it does nothing when no HUD is tracked.
     */
    private void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * Requests notice data with tp defaulting to 1; p1 to p3 may be null. A success reply carries
     * the data map. A missing data map is routed to onFail and gives 10096. A null result sends no
     * reply at all.
     */
    private void handleNotice(final Action act) {
        final Map<String, Object> map = act.extra;
        String p1 = SafeMap.transformTo(map, "p1", null);
        String p2 = SafeMap.transformTo(map, "p2", null);
        String p3 = SafeMap.transformTo(map, "p3", null);
        int tp = SafeMap.transformTo(map, "tp", 1);

        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle())
            .api(new NoticeInfoApi(tp, p1, p2, p3))
            .request(new OnHttpListener<Map<String, Object>>() {
                @Override
                public void onFail(Exception e) {
                    replyActionError(act.action, act.getTag(), 10096, StrUtils.getString(10096));
                }

                @Override
                public void onSucceed(Map<String, Object> result) {
                    if (result != null) {
                        Map<String, Object> dataMap = (Map<String, Object>) result.get("data");
                        if (dataMap == null) {
                            // onFail ignores its argument, so passing null here still produces the
                            // 10096 reply.
                            onFail(null);
                            return;
                        }
                        // Only for tag 2, each list item's content is Base64-encoded in place
                        // before replying; other tags receive the raw text.
                        if (act.getTag() == 2) {
                            ArrayList<Map<String, Object>> ar = (ArrayList<Map<String, Object>>) dataMap.get("list");
                            if (ar != null && ar.size() > 0) {
                                for (Map<String, Object> m : ar) {
                                    if (m != null && m.containsKey("content")) {
                                        String content = (String)m.get("content");
                                        if (content != null) {
                                            m.put("content", Utils.encodeBase64(content));
                                        }
                                    }
                                }
                            }
                        }
                        replyAction(act.action, act.getTag(), dataMap);
                    }
                }
            });
    }

    /**
     * Adds identity fields to the caller's own extra map (it is modified in place) and posts it as
     * JSON. The caller's sequence number, defaulting to 0, is echoed in every reply so that
     * responses can be matched to requests. Errors are built by hand and sent through ActionCenter
     * so that their extra also carries sequence.
     */
    private void handleSwitches(final Action act) {
        final Map<String, Object> reqMap = act.extra;
        addSwitchesParams(reqMap);
        final int sequence = SafeMap.transformTo(reqMap, "sequence", 0);
        String msg = Utils.mapToJson(reqMap);
        Log.d(TAG, "switch=" + msg);
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
            .body(msg)
            .api(new GetSwitchesApi())
            .request(new OnHttpListener<HttpData<List<Integer>>>() {
                @Override
                public void onSucceed(HttpData<List<Integer>> result) {
                    // On success the reply carries the server's integer list as data.
                    if (result.getMeta() != null && result.getMeta().getErrCode() == 0) {
                        List<Integer> data = result.getData();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("data", data);
                        map.put("sequence", sequence);
                        replyActionSuccess(act.action, act.getTag(), map);
                    } else {
                        Action a = new Action(act.action, act.getTag());
                        // The server error message is appended to the text for code 10000, giving
                        // "<text> : <server message>", or "<text> : " when meta is missing.
                        String msg = StrUtils.getString(10000);
                        msg += " : ";
                        msg += result.getMeta() != null ? result.getMeta().getMessage() : "";
                        a.meta = new Action.ActionMeta(10000, msg);
                        a.extra = new HashMap<>();
                        a.extra.put("sequence", sequence);
                        if (ActionCenter.getInstance() != null) {
                            ActionCenter.getInstance().responseActionToCaller(a);
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    Action a = new Action(act.action, act.getTag());
                    // A transport failure uses code 10028 rather than the server-error code.
                    a.meta = new Action.ActionMeta(10028, StrUtils.getString(10028));
                    a.extra = new HashMap<>();
                    a.extra.put("sequence", sequence);
                    if (ActionCenter.getInstance() != null) {
                        ActionCenter.getInstance().responseActionToCaller(a);
                    }
                }
            });
    }

    /**
     * Overwrites any same-named keys the caller sent. uniqueId is only added when stored sdk_info
     * exists. platform is always "app-Android".
     */
    private void addSwitchesParams(Map<String, Object> map) {
        CombSdkInfo sdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        map.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
        map.put("gameTp", AppSDK.getInstance().getAppSDKConfig().GameTp);
        map.put("platform", "app-Android");
        map.put("gameVersion", AppSDK.getInstance().getAppSDKConfig().GameVersion);
        if (sdkInfo != null) {
            map.put("uniqueId", sdkInfo.getUniqueId());
        }
        map.put("channel", AppSDK.getInstance().getAppSDKConfig().Channel);
    }

    /**
     * A missing permissions list gives 10098. Otherwise the request is sent, and the result is
     * judged in onRequestPermissionsResult on the first permission only.
     */
    private void handlePermissions(Action action) {
        List<String> list = SafeMap.transformTo(action.extra, "permissions", null);
        String[] permissions = list == null ? null : list.toArray(new String[0]);
        if (permissions != null) {
            permissionAction = action;
            ActivityCompat.requestPermissions(AppSDK.getInstance().getActContext(), permissions, CommonConst.COMMON_PERMISSION_CODE);
        } else {
            // 必填项缺失
            replyActionError("request_permissions", action.tag, 10098, StrUtils.getString(10098));
        }
    }

    /**
     * Refuses a second request while oldSDKAction is set; the error goes to the native side or to
     * the game, depending on the request name. When isReadSDCardUdid is set, both storage
     * permissions must be held or are requested, with no API-level exemption. When it is not set,
     * the UDID is read at once.
     */
    private void handleOldUDID(Action action) {
        if (oldSDKAction != null) {

            if (action.action.equals("native-get-old-sdk-udid-req")) {
                replyActionErrorToNative("native-get-old-sdk-udid-reply", action.getTag(), 10070, StrUtils.getString(10070));

            } else {
                replyActionError(action.action, action.getTag(), 10070, StrUtils.getString(10070));
            }
            return;
        } else {
            oldSDKAction = action;
        }
        if (AppSDK.getInstance().getAppSDKConfig().isReadSDCardUdid) {
            if (ContextCompat.checkSelfPermission(AppSDK.getInstance().getActContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(AppSDK.getInstance().getActContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                getOldUDID(action);
            } else {
                ActivityCompat.requestPermissions(AppSDK.getInstance().getActContext(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CommonConst.GET_OLD_SDK_UDID_PERMISSION_CODE);
            }

        } else {
            getOldUDID(action);
        }

    }

    /**
     * Success replies with {udid}; a null UDID gives 10003. Routing depends on oldSDKAction rather
     * than the parameter, so the field must be set before this call, as both callers ensure. It is
     * cleared at the end so the next request is accepted.
     */
    private void getOldUDID(Action action) {
        String udid = Utils.getOldUDID();
        if (udid != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("udid", udid);
            if (oldSDKAction.action.equals("native-get-old-sdk-udid-req")) {
                replyActionNativeSuccess("native-get-old-sdk-udid-reply", action.tag, map);
            } else {
                replyActionSuccess(action.action, action.tag, map);
            }
        } else {
            if (oldSDKAction.action.equals("native-get-old-sdk-udid-req")) {
                replyActionErrorToNative("native-get-old-sdk-udid-reply", oldSDKAction.tag, 10003, StrUtils.getString(10003));

            } else {
                replyActionError(action.action, action.getTag(), 10003, StrUtils.getString(10003));
            }
        }
        oldSDKAction = null;
    }

    /**
     * Below Android Q (API 29), WRITE_EXTERNAL_STORAGE is required and is requested if missing.
     * From Q onward the MediaStore path needs no permission, so the save runs at once.
     */
    private void handleImageToAlbum(Action action) {
        moveToAlbumAction = action;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(AppSDK.getInstance().getActContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(AppSDK.getInstance().getActContext(), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, CommonConst.MOVE_PHOTO_TO_ALBUM_CODE);
        } else {
            moveImageToAlbum(moveToAlbumAction);
        }
    }

    private void selectPhotos(Action action) {
        // The picker result arrives later through onActivityResult and analyticalSelectResults,
        // which reply on this stored action.
        this.mSelectPhotos = action;
        ImageSelect.getInstant(AppSDK.getInstance().actContext).startSelect();
    }

    private void setVibrate(Action action) {
        // Type 0 vibrates for 30 ms and any other type, including a missing one, for 400 ms. No
        // reply is sent on any path.
        int type = SafeMap.transformTo(action.extra, "type", 1);
        long howLong = 400;
        if (type == 0) {
            // 弱震动
            howLong = 30;
        }else {
            // 强震动
            howLong = 400;
        }
        Activity actContext = AppSDK.getInstance().actContext;
        if(actContext != null){
            // With no VIBRATE permission, no activity or no vibrator hardware, nothing happens.
            if(!hasVibratePermission(actContext)){
                return;
            }
            Vibrator vibrator = (Vibrator) actContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                try {
                    // API 26 and later use a one-shot VibrationEffect at default amplitude;
                    // earlier versions use the plain duration overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(howLong, VibrationEffect.DEFAULT_AMPLITUDE);
                        try {
                            vibrator.vibrate(vibrationEffect);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        vibrator.vibrate(howLong);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean hasVibratePermission(Context ctx) {
        // When called from the app's own process, this checks the app's own grant of VIBRATE.
        return ctx.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
    }

    private void setScreenKeepOn(Action action) {
        // A missing key reads as false, which clears the keep-screen-on flag that handleInit set.
        // No reply is sent.
        boolean keepScreenOn = SafeMap.transformTo(action.extra, "keepScreenOn", false);
        if (keepScreenOn) {
            AppSDK.getInstance().getActContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            AppSDK.getInstance().getActContext().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The privacy flag is checked after the agreement flag, so if both are set the privacy URL
     * wins. If the chosen URL is empty, the explicit url field is used. A final empty URL gives -1
     * "url is empty"; opening the page sends no reply.
     */
    private void skipWebInApp(Action action) {
        String url = "";
        boolean isNeedShowAgreement = SafeMap.transformTo(action.extra, "userProtocol", false);
        if (isNeedShowAgreement) {
            url = Utils.getUserAgreementUrl();
        }

        boolean isNeedShowPrivacy = SafeMap.transformTo(action.extra, "userPrivacy", false);
        if(isNeedShowPrivacy){
            url = Utils.getPrivacyAgreementUrl();
        }

        if(TextUtils.isEmpty(url)){
            url = SafeMap.transformTo(action.extra, "url", "");
        }
        if (TextUtils.isEmpty(url)) {
            replyActionError(action.action, action.tag, -1, "url is empty");
        } else {
            Intent intent = new Intent(AppSDK.getInstance().getActContext(), WebBrowser.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppSDK.getInstance().getActContext().startActivity(intent);
        }
    }

    /**
     * schemeUrl takes precedence over httpUrl. If both are empty, or the scheme is the
     * notification-settings one, it returns without acting. Any exception, such as no app able to
     * open the URI, is swallowed. No reply is sent on any path.
     */
    private void skipOutApp(Action action) {
        try {
            String httpUrl = SafeMap.transformTo(action.extra, "httpUrl", "");
            String schemeUrl = SafeMap.transformTo(action.extra, "schemeUrl", "");
            if(TextUtils.isEmpty(httpUrl) && TextUtils.isEmpty(schemeUrl) ){
                return;
            }
            if(schemeUrl.equals("app-settings:notifications")){
                // 通知权限设置页面不处理
                return;
            }
            Uri uri = null;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if(!TextUtils.isEmpty(schemeUrl)){
                uri = Uri.parse(schemeUrl);
            }else {
                uri = Uri.parse(httpUrl);
            }
            intent.setData(uri);
            AppSDK.getInstance().getActContext().startActivity(intent);
        } catch (Exception e) {

        }
    }
    private void customerService(Action action) {
        final Activity activity = AppSDK.getInstance().getActContext();
        if (action == null || activity == null)
        {
            com.lanbero.gamesdk.common.logs.Log.e(TAG, "action == null || activity == null");
            return;
        }
        // The URLs are built and the page is started on the UI thread. Exceptions inside are
        // swallowed, and no reply is sent.
        activity.runOnUiThread(() -> {
            String customerUrl = RequestServerManager.getInstance().getCustomerHost();
            String url = customerUrl + "?";
            String curl = "";
            String finalUrl = "";

            CombSdkInfo sdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
            String uniqueId = sdkInfo != null ? sdkInfo.getUniqueId() : "";
            JSONObject userInfo = new JSONObject();
            JSONObject systemInfo = new JSONObject();
            try {
                // Head image and player name are URL-encoded once before entering the JSON. The
                // whole query string below is then encoded again, so those two values end up
                // encoded twice.
                String headImgUrl = Uri.encode(SafeMap.transformTo(action.extra, "headImgUrl", ""));
                String playName = Uri.encode(SafeMap.transformTo(action.extra, "playName", ""));
                String userId = SafeMap.transformTo(action.extra, "userId", "");
                userInfo.put("playName", playName);
                userInfo.put("headImgUrl", headImgUrl);
                userInfo.put("userId", userId);
                systemInfo.put("model", Build.MODEL);
                systemInfo.put("system",  "Android " + Build.VERSION.RELEASE);
                systemInfo.put("platformId", uniqueId);
                systemInfo.put("brand", Build.BRAND);
                systemInfo.put("SDKVersion", AppSDK.getInstance().getSDKVersion());
                String playerLevel = SafeMap.transformTo(action.extra, "playerLevel", "");
                String rechargeTotalAmount = SafeMap.transformTo(action.extra, "rechargeTotalAmount", "");
                systemInfo.put("playerLevel", playerLevel);
                systemInfo.put("rechargeTotalAmount", rechargeTotalAmount);
                String gameID = AppSDK.getInstance().getAppSDKConfig().GameID;
                String language = Utils.getLocalLanguage();
                // Uri.encode covers the entire "userInfo=...&systemInfo=..." string, including its
                // '=' and '&', so the query reaches the server as a single encoded token.
                String urlparams = Uri.encode("userInfo=" + userInfo.toString() + "&systemInfo=" + systemInfo.toString() + "&gameId=" + gameID + "&lang=" + language);
                curl = customerUrl + "?" + urlparams;
                finalUrl = RequestServerManager.getInstance().getCustomerHost() + "/third-party-platform-customer/#/customer?id=%s&language=%s" + "&&gameId=%s";
                // Fills the id, language and gameId placeholders in order. uniqueId is "" when no
                // stored sdk_info exists.
                finalUrl = String.format(finalUrl, uniqueId, language, gameID);
                String customerType = SafeMap.transformTo(action.extra, "customerType", "");
                Intent intent = new Intent(AppSDK.getInstance().actContext, WebBrowser.class);
                // "workOrder" opens the encoded-query URL. Any other type opens the formatted URL
                // and passes the encoded-query URL along as the finalUrl extra.
                if("workOrder".equals(customerType)){
                    url = curl;
                    intent.putExtra("url", url);
                }else {
                    url = finalUrl;
                    intent.putExtra("url", url);
                    intent.putExtra("finalUrl", curl);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppSDK.getInstance().actContext.startActivity(intent);
            } catch (Exception e) {

            }
        });
    }

    /**
     * Walks the picker selection. The first item with a non-empty cropped path is re-encoded on a
     * worker thread, which replies with imagePath, and the method returns, so at most one image is
     * processed. Each item with an empty cropped path sends its own 10025 reply before the loop
     * moves on. A null list sends a 10025 cancel reply; an empty list sends nothing.
     */
    public void analyticalSelectResults(ArrayList<LocalMedia> result,String completeBack)
    {
        if(result != null){
            for (LocalMedia media : result) {
                if(media != null)
                {
                    final String imagePath = media.getCutPath();
                    if(!TextUtils.isEmpty(imagePath))
                    {
                        // Creates the extra map if the game sent none, because the reply returns
                        // the path inside extra.
                        if(mSelectPhotos.extra == null){
                            mSelectPhotos.extra = new HashMap<>();
                        }
                        mSelectPhotos.extra.put("imagePath", imagePath);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The thumbnail bytes replace the original file: it is deleted,
                                // then rewritten as a quality-100 JPEG at the same path.
                                byte[] bytes = Utils.extractThumbBytes(imagePath, 200, 200, 200);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                File file = new File(imagePath);
                                if(file.exists()){
                                    file.delete();
                                }
                                FileOutputStream out;
                                try {
                                    out = new FileOutputStream(imagePath);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A write failure marks the reply -2 "compressError", yet the
                                    // reply is still sent with imagePath set.
                                    mSelectPhotos.meta = new Action.ActionMeta();
                                    mSelectPhotos.meta.errCode = -2;
                                    mSelectPhotos.meta.errMsg = "compressError";
                                }
                                // The reply is sent from the worker thread, not the UI thread.
                                replyAction(mSelectPhotos);
                            }
                        }).start();
                        return;
                    }else
                    {
                        mSelectPhotos.meta = new Action.ActionMeta();
                        mSelectPhotos.meta.errCode = 10025;
                        // completeBack replaces the default "error" text when it is non-empty.
                        mSelectPhotos.meta.errMsg = TextUtils.isEmpty(completeBack) ? "error" : completeBack;
                        replyAction(mSelectPhotos);
                    }
                }
            }
        } else if (mSelectPhotos != null) {
            // 取消选择也要回复游戏
            mSelectPhotos.meta = new Action.ActionMeta(10025, TextUtils.isEmpty(completeBack) ? "cancel" : completeBack);
            replyAction(mSelectPhotos);
        }
    }

    /**
     * The phone-state request waiting for REQUEST_PHONE_STATE; it is read in
     * onRequestPermissionsResult.
     */
    private Action mPermissionAction = null;
    /**
     * The picker action set by selectPhotos. It is never cleared, so later picker results reply on
     * the same Action object.
     */
    private Action mSelectPhotos = null;
    private void startRequestPhoneState(Action action)
    {
        mPermissionAction = action;
        // If the permission is already granted, success is returned at once; otherwise the reply
        // comes from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(AppSDK.getInstance().getActContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AppSDK.getInstance().getActContext(),
                    new String[] {Manifest.permission.READ_PHONE_STATE},
                    CommonConst.REQUEST_PHONE_STATE);
        }else
        {
            replyActionSuccess(mPermissionAction.action,mPermissionAction.tag);
        }
    }

    public void getBattery(Action act){
        Activity actContext = AppSDK.getInstance().getActContext();
        BatteryManager batteryManager = (BatteryManager) actContext.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as an integer percentage; it is
        // replied as battery.
        int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        HashMap<String,Object> map = new HashMap<>();
        map.put("battery",battery);
        replyAction(act.action,act.tag,map);
    }
    public void customDialog(final Action action) {
        final Activity activity = AppSDK.getInstance().getActContext();
        if (action == null || activity == null) {
            com.lanbero.gamesdk.common.logs.Log.e(TAG, "action == null || activity == null");
            return;
        }
        // The dialog is built on the UI thread. A success reply carrying the dialog's result extra
        // is sent each time CustomDialog invokes the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog dialog = new CustomDialog(activity, action, new ActionCallback() {
                    @Override
                    public void onActionCallback(Action result) {
                        replyActionSuccess(action.action, action.tag, result.extra);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 获取设备网络类型
     */
    private void getNetworkState(Action act) {
        // "4G" and "5G" are both reported as "4g" and "WIFI" as "WiFi". Every other type string
        // reports "unknown".
        String netStatus = Utils.getNetWorkType(AppSDK.getInstance().getActContext());
        String type = "unknown";
        switch (netStatus) {
            case "4G":
            case "5G":
                type = "4g";
                break;
            case "WIFI":
                type = "WiFi";
                break;
        }
        HashMap<String, Object> resultData = new HashMap<>();
        resultData.put("networkType", type);
        replyAction(act.action, act.tag, resultData);
    }

    public void setScreenBringtess(Action action)
    {
        if(action.extra != null){
            // The default of -1.0 applies when the key is missing. An Integer or Double is turned
            // into text and then parsed as a float; for example, 1 becomes "1" and then 1.0f, and
            // 0.5 becomes 0.5f. Any other type is logged and the text stays "-1". No reply is
            // sent, and a null extra does nothing.
            Object o  = SafeMap.transformTo(action.extra, "brightness", -1D);
            String bringless = "-1";
            if(o instanceof Integer)
            {
                bringless = new Integer((int)o).toString();
            }else if(o instanceof Double)
            {
                bringless = new Double((double)o).toString();
            }else{
                Log.e("设置屏幕设施类型有异常"+ o.getClass().getName()+"设置为自动亮度");
            }

            float  brightness = Float.parseFloat(bringless);
            Utils.setScreenBrightness(AppSDK.getInstance().getActContext(), brightness);
        }
    }

    private void getScreenBringtess(Action action)
    {
        // The current brightness is replied as a float under brightness.
        float brightness = Utils.getScreenBrightness(AppSDK.getInstance().getActContext());
        HashMap<String,Object> data = new HashMap<>();
        data.put("brightness",brightness);
        replyAction(action.action,action.tag,data);
    }

    /**
     * Copies the image on a worker thread. A missing imagePath, a missing file or a failed
     * MediaStore insert gives 10003. An IOException gives 10118 with the exception's message.
     * moveToAlbumAction is cleared on every path.
     */
    public void moveImageToAlbum(final Action action) {
        final String imagePath = SafeMap.transformTo(action.extra, "imagePath", null);
        if (imagePath != null) {
            new Thread(() -> {
                File file = new File(imagePath);
                if(file.exists()){
                    try {
                        // The MIME type is guessed from the file name's extension. It can be null
                        // when the extension is unknown.
                        String contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // Below Q, files go to a folder on external storage, or under the root
                            // directory when media is not mounted. Each file is named
                            // "<millis>.png" whatever the source format.
                            File sdCardDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                                    ? Environment.getExternalStorageDirectory() : Environment.getRootDirectory();
                            File saveDir = new File(sdCardDir, "/selbeza/");
                            if(!saveDir.exists()) saveDir.mkdirs();
                            File savePath = new File(saveDir, System.currentTimeMillis() + ".png");
                            // Try-with-resources closes both streams before the scanner broadcast,
                            // so the scanner sees the complete file.
                            try (InputStream fIs = new FileInputStream(file);
                                 OutputStream outputStream = new FileOutputStream(savePath)) {
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                // read returns -1 at end of stream, which ends the loop.
                                while ((len = fIs.read(buffer)) > 0) {
                                    outputStream.write(buffer, 0, len);
                                }
                            }
                            // 立即通知相册更新
                            Uri mediaScanIntentUri = Uri.fromFile(savePath);
                            // Asks the media scanner to index the new file so that it appears in
                            // the gallery.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(mediaScanIntentUri);
                            AppSDK.getInstance().getActContext().sendBroadcast(mediaScanIntent);
                        } else {
                            // The display name is the original name with the millisecond time
                            // appended, so "a.jpg" becomes "a.jpg12345" when the clock reads
                            // 12345.
                            String filnName = file.getName() + System.currentTimeMillis();
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, filnName);
                            values.put(MediaStore.Images.Media.MIME_TYPE, contentType);
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                            ContentResolver resolver = AppSDK.getInstance().getActContext().getContentResolver();
                            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            if(uri != null){
                                try (OutputStream outputStream = resolver.openOutputStream(uri);
                                     FileInputStream fileInputStream = new FileInputStream(file)) {
                                    // FileUtils.copy exists from API 29, which this branch already
                                    // requires.
                                    FileUtils.copy(fileInputStream, outputStream);
                                }
                            } else {
                                replyActionError("save-image", action.getTag(), 10003, StrUtils.getString(10003));
                                moveToAlbumAction = null;
                                return;
                            }
                        }
                        replyActionSuccess("save-image", action.getTag());
                        moveToAlbumAction = null;
                    } catch (IOException e) {
                        replyActionError("save-image", action.tag, 10118, e.getMessage());
                        moveToAlbumAction = null;
                    }


                }else {
                    replyActionError("save-image", action.getTag(), 10003, StrUtils.getString(10003));
                    moveToAlbumAction = null;
                }
            }).start();
        } else {
            replyActionError("save-image", action.getTag(), 10003, StrUtils.getString(10003));
            moveToAlbumAction = null;
        }
    }

    private void copyToClip(Action action)
    {
        if(action != null){
            // Empty or missing text gives -1. On success the reply echoes the request's extra.
            String str = SafeMap.transformTo(action.extra, "text", "");
            if(!TextUtils.isEmpty(str))
            {
                boolean status = Utils.copyStr(AppSDK.getInstance().getActContext(), str);
                if(status)
                {
                    replyActionSuccess(action.action, action.tag, action.extra);
                }else {
                    replyActionError(action.action, action.tag, -1, "复制到剪贴板时报错");
                }
            }else {
                replyActionError(action.action, action.tag, -1, "复制到剪贴板时报错");
            }
        }else
        {
            replyActionError(action.action, action.tag, -1, "复制到剪贴板时报错");
        }
    }


    /**
     * Starts true, so probes can run before the first pause.
     */
    private boolean isResume = true;
    /**
     * Set when a platform probe timer fires while the activity is paused; onResume replays the
     * probe and the probe clears the flag.
     */
    private boolean isNeedPlatformNetWorkRequest = false;
    /**
     * The same deferral flag for the game probe.
     */
    private boolean isNeedGameNetWorkRequest = false;
    /**
     * -1 means the probes have not started. native-user-login sets it to 0, and each platform
     * probe increments it before sending it as num.
     */
    private int mPlatCheckFormNum = -1;
    /**
     * Game probe counter with the same -1, 0 and increment rules. onResume also checks it before
     * replaying either probe.
     */
    private int mGameCheckNum = -1;
    /**
     * 检查网络状态
     */
    private static void checkNetWork(){
        // While paused, the probe is recorded as owed and skipped; nothing is rescheduled until
        // onResume.
        if(!getInstance().isResume){
            getInstance().isNeedGameNetWorkRequest = true;
            return;
        }
        getInstance().mGameCheckNum = getInstance().mGameCheckNum + 1;
        getInstance().isNeedGameNetWorkRequest = false;
        // The body is {gameId, uniqueId, latestRtt, num, failInfos}. Each fail message becomes an
        // object keyed by Utils.getErrorCode of that message. A JSON error is swallowed, so
        // whatever fields were added are still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            String uniqueId = Utils.getEnvironmentUniqueID();
            jsonObject.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
            jsonObject.put("uniqueId", uniqueId);
            jsonObject.put("latestRtt", lastRequestTime);
            jsonObject.put("num", getInstance().mGameCheckNum);
            if(mFailInfoMessageList != null && mFailInfoMessageList.size() > 0){
                int size = mFailInfoMessageList.size();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    JSONObject failJson = new JSONObject();
                    String failInfo = mFailInfoMessageList.get(i).toString();
                    failJson.put(Utils.getErrorCode(failInfo), failInfo);
                    jsonArray.put(failJson);
                }
                jsonObject.put("failInfos", jsonArray);
            }
        }catch (Exception e){
        }
        String message = jsonObject.toString();
        // Taken just before posting, so the stored RTT covers the request plus its callback
        // dispatch.
        final long startTime = System.currentTimeMillis();
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .body(message)
                .api(new GameCheckNetWorkApi())
            .request(new OnHttpListener<HttpData<NetWorkStateDate>>() {
                @Override
                public void onSucceed(HttpData<NetWorkStateDate> result) {
                    // On errCode 0 the RTT is recorded, the failure list is cleared and the next
                    // probe is scheduled after the server's intervalTime in milliseconds. A
                    // non-zero code or a transport failure goes to the ten-minute back-off.
                    if (result.getMeta() != null && result.getMeta().getErrCode() == 0) {
                        lastRequestTime = System.currentTimeMillis() - startTime;
                        if(mFailInfoMessageList != null && mFailInfoMessageList.size() > 0){
                            mFailInfoMessageList.clear();
                        }
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, result.getData().getIntervalTime());
                    } else {
                        if(result.getMeta() != null){
                            setGameFailInfoMessage(result.getMeta().getMessage());
                        }else {
                            setGameFailInfoMessage("请求成功,未知错误");
                        }
                    }
                }
                @Override
                public void onFail(Exception e) {
                    setGameFailInfoMessage(e.getMessage());
                }
            });

    }

    /**
     * Resets the RTT, trims the list to its four newest entries, then inserts the new message at
     * the front, so at most five remain. For example, [f0..f5] loses indices 5 and 4 and becomes
     * [new, f0, f1, f2, f3]. Removing from the end backwards keeps the remaining indices valid.
     * The next game probe is set for 600000 ms, which is ten minutes.
     */
    private static void setGameFailInfoMessage(String info){
        lastRequestTime = 0;
        if(null == mFailInfoMessageList) mFailInfoMessageList = new ArrayList<String>();
        int size = mFailInfoMessageList.size();
        if(size > 4 ){
            for (int i = size - 1 ; i > 3; i--) {
                mFailInfoMessageList.remove(i);
            }
        }
        mFailInfoMessageList.add(0,info);
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 10 * 60 * 1000);
    }


    /**
     * 检测平台网络状态
     */
    private static void checkPlatFormNetWork()
    {
        // Mirrors checkNetWork for the platform probe, using message 2, the platform counter, RTT
        // and failure list, and PlatFormCheckNetWorkApi; it also logs the request body.
        if(!getInstance().isResume){
           getInstance().isNeedPlatformNetWorkRequest = true;
           return;
        }
        getInstance().mPlatCheckFormNum = getInstance().mPlatCheckFormNum + 1;
        getInstance().isNeedPlatformNetWorkRequest = false;

        JSONObject jsonObject = new JSONObject();
        try {
            String uniqueId = Utils.getEnvironmentUniqueID();
            jsonObject.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
            jsonObject.put("uniqueId", uniqueId);
            jsonObject.put("latestRtt", lastPlateFormRequestTime);
            jsonObject.put("num", getInstance().mPlatCheckFormNum);
            if(mPlatFormFailInfoMessageList != null && mPlatFormFailInfoMessageList.size() > 0){
                int size = mPlatFormFailInfoMessageList.size();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    JSONObject failJson = new JSONObject();
                    String failInfo = mPlatFormFailInfoMessageList.get(i).toString();
                    failJson.put(Utils.getErrorCode(failInfo), failInfo);
                    jsonArray.put(failJson);
                }
                jsonObject.put("failInfos", jsonArray);
            }
        }catch (Exception e){

        }
        String message = jsonObject.toString();
        Log.d(TAG,"message="+message);
        final long startTime = System.currentTimeMillis();
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .body(message)
                .api(new PlatFormCheckNetWorkApi())
            .request(new OnHttpListener<HttpData<NetWorkStateDate>>() {
                @Override
                public void onSucceed(HttpData<NetWorkStateDate> result) {
                    // The success and failure handling matches the game probe, but reschedules
                    // message 2 and uses the platform fields.
                    if (result.getMeta() != null && result.getMeta().getErrCode() == 0) {
                        lastPlateFormRequestTime = System.currentTimeMillis() - startTime;
                        if(mPlatFormFailInfoMessageList != null && mPlatFormFailInfoMessageList.size() > 0){
                            mPlatFormFailInfoMessageList.clear();
                        }
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessageDelayed(2, result.getData().getIntervalTime());
                    } else {
                        if(result.getMeta() != null){
                            setPlateFormFailInfoMessage(result.getMeta().getMessage());
                        }else {
                            setPlateFormFailInfoMessage("请求成功,未知错误");
                        }
                    }
                }
                @Override
                public void onFail(Exception e) {
                    setPlateFormFailInfoMessage(e.getMessage());
                }
            });


    }

    /**
     * The same trim-to-four-then-prepend rule and ten-minute retry as setGameFailInfoMessage,
     * applied to the platform list and message 2.
     */
    private static void setPlateFormFailInfoMessage( String info){
        lastPlateFormRequestTime = 0;
        if(null == mPlatFormFailInfoMessageList) mPlatFormFailInfoMessageList = new ArrayList<String>();
        int size = mPlatFormFailInfoMessageList.size();
        if(size > 4){
            for (int i = size - 1; i > 3; i--) {
                mPlatFormFailInfoMessageList.remove(i);
            }
        }
        mPlatFormFailInfoMessageList.add(0,info);
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 10 * 60 * 1000);
    }
}
