/*
 * Handles push-related actions for the SDK as a single instance obtained through
 * ActionResponse.getInstance. registerAction binds action names to it in ActionCenter, and skips
 * the remote-push names when the XG push manager class is present. onAction dispatches each name
 * to one of several handlers: a permission request, a status reply, a server-data fetch, the
 * notification settings screen, or MyNotification's local scheduling and cancelling.
 * onNativeAction cancels older local alarms at native game init. onResume takes any bundle left in
 * AppSDK.PUSH_TYPE and reports the tapped template 20 seconds later.
 */
package com.lanbero.push.local;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.request.api.GetPushMessageApi;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PushActionResponse extends ActionResponse implements ActivityCallback {
    public static final String TAG = "PushActionResponse";

    public PushActionResponse() throws ActionResponse.SingletonException {
    }

    /**
     * Returns null instead of throwing when the base lookup fails.
     */
    public static PushActionResponse getInstance() {
        try {
            return ActionResponse.getInstance(PushActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * whether xg push is supported; if so, the remote push actions are not registered here
     */
    public boolean xgPushSupported = false;

    /**
     * request the notification permissions
     */
    public final void requestNotificationPermission(Action action) {
        Activity activity = AppSDK.getInstance().getActContext();
        // Only levels above S_V2, where POST_NOTIFICATIONS is a runtime permission, show the
        // system prompt; earlier levels do nothing. No reply is sent for the action, and
        // onRequestPermissionsResult ignores the outcome, so the state has to be read back through
        // push-check-permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            int requestCode = 10010;
            final String[] permissions = {
                    Manifest.permission.POST_NOTIFICATIONS,
            };
            ActivityCompat.requestPermissions(activity, permissions,
                    requestCode);
        }

    }

    /**
     * judge whether the notify is allow to show
     */
    public final void replyNotificationStatus(Action action) {
        // Replacing extra drops any incoming keys, so the reply carries only isOpen.
        action.extra = new HashMap<>();
        boolean result = isNotificationEnabled();
        action.extra.put("isOpen", result);
        replyActionSuccess(action.action, action.getTag(), action.extra);
    }

    /**
     * fetch push content by template id
     */
    public final void fetchPushData(Action action) {

        // Error codes sent back are 1 for a missing template id, 2 for success without data, and
        // the server's errCode, or 3 when meta is missing. A null result or a network failure both
        // give 4.
        String templateId = SafeMap.transformTo(action.extra, "templateId", "");
        if (TextUtils.isEmpty(templateId)) {
            replyActionError(action.action, action.getTag(), 1, "NO TEMPLATE ID");
            return;
        }
        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle())
                .api(new GetPushMessageApi(templateId))
                .request(new OnHttpListener<HttpData<Map<String, Object>>>() {
                    @Override
                    public void onSucceed(HttpData<Map<String, Object>> result) {
                        if (result != null) {
                            // Success requires a non-null meta with errCode 0.
                            if (result.getMeta() != null && result.getMeta().getErrCode() == 0) {
                                if (result.getData() != null) {
                                    replyActionSuccess(action.action, action.getTag(), result.getData());
                                } else {
                                    replyActionError(action.action, action.getTag(), 2, "NO DETAIL DATA");
                                }
                            } else {
                                replyActionError(action.action, action.getTag(), result.getMeta() != null ? result.getMeta().getErrCode() : 3, result.getMeta() != null ? result.getMeta().getMessage() : "Error No Message");
                            }
                        } else {
                            replyActionError(action.action, action.getTag(), 4, "NO DATA");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        replyActionError(action.action, action.getTag(), 4, "NETWORK ERROR:" + e.getMessage());
                    }
                });
    }

    /**
     * open app setting to be able to open notify
     */
    public final void openNotificationSettings(Action action) {
        try {
            // Only the exact value app-settings:notifications opens the screen. Any other value,
            // or a failure such as a null activity, does nothing, and no reply is sent.
            String schemeUrl = SafeMap.transformTo(action.extra, "schemeUrl", "");
            if ("app-settings:notifications".equals(schemeUrl)) {
                Activity activity = AppSDK.getInstance().getActContext();
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // EXTRA_APP_PACKAGE selects this app's page in the system notification settings.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // do not handle it
        }
    }

    @Override
    public void onAction(Action action) {
        // Names not listed here are ignored without a reply.
        switch (action.action) {
            case "push-start-notifi":
                requestNotificationPermission(action);
                break;
            case "push-get-data":
                fetchPushData(action);
                break;
            case "weibo-user-profile-page":
                openNotificationSettings(action);
                break;
            case "push-check-permission":
                replyNotificationStatus(action);
                break;
            case "push-remove-localnotifi":
                // An empty templateId still reaches MyNotification, which then looks up or stores
                // a code under the empty key.
                String templateId = SafeMap.transformTo(action.extra, "templateId", "");
                MyNotification.cancelNotificationByTemplate(templateId);
                break;
            case "push-remove-all-localnotifi":
                MyNotification.cancelAllNotifications();
                break;
            case "push-add-localnotifi":
                MyNotification.scheduleNotification(AppSDK.getInstance().actContext,action);
                break;
        }
    }

    @Override
    public void onNativeAction(Action action) {
        switch (action.action) {
            case "native-game-init":
                MyNotification.cancelOlderNotifications();
                break;
        }
    }

    /**
     * Of the activity callbacks, only onResume does any work. The others are empty, and onKeyDown
     * always returns false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume(Activity activity) {
        // PUSH_TYPE is read and cleared before posting, so one bundle is reported only once, even
        // if onResume runs again within the 20 seconds.
        if (AppSDK.PUSH_TYPE == null) {
            return;
        }
        Bundle pushBundle = AppSDK.PUSH_TYPE;
        AppSDK.PUSH_TYPE = null;
        // The Runnable runs on the main thread 20 seconds later and keeps its own reference to the
        // bundle.
        Handler handler = new Handler(Looper.getMainLooper());
        // 延迟20秒执行代码
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String templateId = "";
                    Map<String, Object> result = new HashMap<>();
                    Log.i("pushlog","run: "+pushBundle.get("pushType"));
                    Log.i("pushlog","run: "+pushBundle.get("templateId"));
                    if(pushBundle.get("templateId")!=null) {
                        templateId = (String) pushBundle.get("templateId");
                    }
                    // Without a templateId, the template is found by reverse lookup. pushType is
                    // the request code that MyNotification puts in its launch intent, and it is
                    // matched against the stored template-to-code map.
                    if(TextUtils.isEmpty(templateId)){
                        Log.i("pushlog","run: templateId is null of bundle");
                        String lastString = "";
                        int temp_request_code = 0;
                        Activity actContext = AppSDK.getInstance().actContext;
                        // A null activity or a missing pushType ends the run with no reply and no
                        // log event.
                        if (actContext == null) {
                            return;
                        }
                        if (pushBundle.get("pushType") == null) {
                            return;
                        }
                        temp_request_code = (int) pushBundle.get("pushType");
                        lastString = Utils.getPushString(actContext);
                        Map<String, Object> requestCodes = Utils.simpleJsonStrToMap(lastString);
                        for (Map.Entry<String, Object> entry : requestCodes.entrySet()) {
                            // getRequestCode gives each new template a code above all stored ones,
                            // so normally one key matches. With no match, templateId stays empty
                            // and is still reported.
                            if ((int) entry.getValue() == temp_request_code) {
                                templateId = entry.getKey();
                            }
                        }
                    }
                    Log.i("pushlog","run: templateId="+templateId);
                    // The reply is sent as push-handle-message with tag 2, and the same map is
                    // also sent as the sdk_push_click log event.
                    result.put("isLauch", true);
                    result.put("templateId", templateId);
                    PushActionResponse.getInstance().replyActionSuccess("push-handle-message", 2, result);
                    HTLogUtils.htLogEvent("sdk_push_click", result, null);
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }, 20 * 1000); // 延迟20秒

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void registerAction() {
        // Detects XG push by whether its class can be loaded. When it is present, only the local
        // notification actions and native-game-init are registered here.
        xgPushSupported = Utils.isSupportClass("com.tencent.android.tpush.XGPushManager");
        PushActionResponse push_action = PushActionResponse.getInstance();
        if (!xgPushSupported) {
            ActionCenter.getInstance().addAction("weibo-user-profile-page", push_action);
            ActionCenter.getInstance().addAction("push-check-permission", push_action);
            ActionCenter.getInstance().addAction("push-start-notifi", push_action);
            ActionCenter.getInstance().addAction("push-get-data", push_action);
        }
        ActionCenter.getInstance().addAction("push-add-localnotifi", push_action);
        ActionCenter.getInstance().addAction("push-remove-localnotifi", push_action);
        ActionCenter.getInstance().addAction("push-remove-all-localnotifi", push_action);
        ActionCenter.getInstance().addAction("native-game-init", push_action);
    }

    /**
     * @return is notify allow show
     */
    public final boolean isNotificationEnabled() {
        Activity activity = AppSDK.getInstance().getActContext();
        boolean isOpened = false;
        // Above S_V2, the answer is whether POST_NOTIFICATIONS is granted, and the notice
        // preference is set to true whenever this branch runs, whatever the permission state.
        // Below that level, the answer is the app-level notifications switch from
        // NotificationManagerCompat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            isOpened = true;
            Utils.putPreBoolean("notice", true);
            isOpened = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            isOpened = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        }

        return isOpened;
    }

}
