/*
 * Routes logging actions from the game and from native code to one shared HtLogReporter, and sends
 * a one-time SDK activation event. registerAction binds this singleton to each action name in
 * ActionCenter. Game-side actions arrive in onAction and native ones in onNativeAction, and both
 * switches fan out to the reporting methods. The logs from game actions get an "fr" value of 1 in
 * their extra map before they reach the reporter. reportSdkActive stores a preference flag only
 * after the server replies "success", so until then each activation action sends the event again.
 */
package com.lanbero.htlog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alipay.htlog.HtLogReporter;
import com.alipay.htlog.PromptlyLogRequest;
import com.alipay.internal.JSON;
import com.google.gson.internal.LinkedTreeMap;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.HttpCallback;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Also serves as the ActivityCallback, but its lifecycle hooks have empty bodies.
 */
public class LogActionResponse extends ActionResponse implements ActivityCallback {
	public final String logTag = "LogActionResponse";
	public final String sdkActiveKey = "sdk_active";

	/**
	 * One reporter is shared by every reporting path, and handleUserAccountId stores the account
	 * id and force flag on this same object.
	 */
	public final HtLogReporter reporter = new HtLogReporter(1000);

	public LogActionResponse() throws ActionResponse.SingletonException {
	}

	/**
	 * Returns the singleton held by the ActionResponse base, or null if that lookup throws, so
	 * callers must allow for null.
	 */
	public static LogActionResponse getInstance() {
		try {
			return getInstance(LogActionResponse.class);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void registerAction() {
		// The same instance is registered under every name, so all these actions reach the
		// onAction or onNativeAction switch below.
		LogActionResponse instance = getInstance();

		ActionCenter.getInstance().addAction("htlog-report", instance);
		ActionCenter.getInstance().addAction("user_account_id", instance);

		ActionCenter.getInstance().addAction("report_log_post", instance);
		ActionCenter.getInstance().addAction("native-game-init", instance);
		ActionCenter.getInstance().addAction("native-htlog", instance);
		ActionCenter.getInstance().addAction("native-applog-register", instance);
		ActionCenter.getInstance().addAction("native-applog-pay", instance);
		ActionCenter.getInstance().addAction("native-event-active", instance);
	}

    /*上报htlog*/
	public final void htlogReport(Action action) {
        // A missing "logs" key yields an empty list, so the loop below does nothing and enqueueAll
        // receives an empty list.
        Object list = SafeMap.transformTo(action.extra, "logs", new ArrayList<>());
        // The game's JSON gives each log as a map: read them as HTLog.
        ArrayList<HTLog> logs = new ArrayList<>(Arrays.asList(JSON.fromJson(JSON.toJson(list), HTLog[].class)));
		for (HTLog log : logs) {
			// A log with no extra map gets a new one here, so the "fr" marker can always be
			// written.
			if (log.extra == null) {
				log.extra = new HashMap<>();
			}
			log.extra.put("fr", 1);
		}

		if (reporter != null) {
			reporter.enqueueAll(logs);
		}
	}

	public final void reportLogPost(Action action) {
        HTLog log = new HTLog();
        Map<String, Object> extra = action.extra;
		if (null == extra) {
			// Without an extra map there is nothing to build the log from, so nothing is reported.
			return;
		}

        log.eventType = SafeMap.transformTo(extra, "eventType", null);
        log.eventName = SafeMap.transformTo(extra, "eventName", null);
        int logType = SafeMap.transformTo(extra, "logType", 0);
        // A missing or non-positive type falls back to 2: a logType of 0 gives 2, while 5 stays 5.
        log.logType = logType <= 0 ? 2 : logType;
        log.property = SafeMap.transformTo(extra, "property", new LinkedHashMap<>());
        // The extra map is written to just below, so it defaults to an empty map rather than null.
        log.extra = SafeMap.transformTo(extra, "extra", new HashMap<>());

        log.extra.put("fr", 1);

		if (reporter != null) {
			reporter.report(log);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {}

	@Override
	public void onPause(Activity activity) {}

	@Override
	public void onResume(Activity activity) {}

	@Override
	public void onDestroy() {}

	public final void onGameInit() {}

	public final void onPermissionGranted() {}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 10018 is acted on, and it calls onPermissionGranted, whose body is
		// empty.
		switch (requestCode) {
			case 10018:
				onPermissionGranted();
				break;
			default:
				break;
		}
	}

	public final void onNativeAppLogRegister(Action action) {}

    public final void handleUserAccountId(Action action) {

        if (reporter != null) {
            Map<String, Object> extra = action.extra;
            // A missing "userAccountId" passes null to the reporter, and a missing "isForce" turns
            // forced reporting off.
            String accountId = SafeMap.transformTo(extra, "userAccountId", null, String.class);
            boolean isForce = SafeMap.transformTo(extra, "isForce", false);
            reporter.setAccountId(accountId);
            reporter.setForceReport(isForce);
            // The reply carries the incoming action's tag so the caller can match it to its
            // request.
            replyActionSuccess("user_account_id", action.getTag());
        } else {
            replyActionError("user_account_id", action.getTag(), 10004, StrUtils.getString(10004));
        }
    }

	public final void onNativeAppLogPay(Action action) {}

	//上报log
	public final void onNativeHtLog(Action action) {
		if (action != null && action.extra != null) {
			Object object = action.extra.get("htlog");
			// Only a ready HTLog object is reported; a map or any other type under "htlog" is
			// silently ignored.
			if (object instanceof HTLog) {
				HTLog htLog = (HTLog) object;
				if (reporter != null) {
					reporter.report(htLog);
				}
			}
		}
	}

	//上报第一次启动
	public final void reportSdkActive() {
		if (reporter == null) {
			return;
		}
		// The flag is set only in the success callback below, so every call made before a
		// confirmed reply runs the whole report again.
		boolean isActive = Utils.getPreBoolean(sdkActiveKey, false);
		if (isActive) {
			return;
		}

		//内部数据落地
		HashMap<String, Object> map = new HashMap<>();
		map.put("oaid", AppSDK.getInstance().getAppSDKConfig().OAID);
		map.putAll(Utils.getUniqueIDsMap(AppSDK.getInstance().getActContext()));
		// This internal event is logged on each call while the flag is still unset, before the
		// HTTP post and whatever its result.
		HTLogUtils.htLogEvent("sdk_event_liuliang", map, null);

		Map<String, Object> activeEvent = new HashMap<>();
		activeEvent.put("logType", 1000);
		String sysInfo = "{\"system\":\"Android\"}";
		activeEvent.put("sysInfo", sysInfo);
		// A null OAID is sent here as an empty string, while the map above stores the raw value.
		if (AppSDK.getInstance().getAppSDKConfig().OAID == null) {
			activeEvent.put("oaid", "");
		} else {
			activeEvent.put("oaid", AppSDK.getInstance().getAppSDKConfig().OAID);
		}
		// String.valueOf turns a null AndroidID or Channel into the text "null" instead of leaving
		// out the key.
		activeEvent.put("androidId", String.valueOf(AppSDK.getInstance().getAppSDKConfig().AndroidID));
		activeEvent.put("game_channel", String.valueOf(AppSDK.getInstance().getAppSDKConfig().Channel));
		activeEvent.put("#os_version", Build.VERSION.RELEASE);
		activeEvent.put("#os", "android");
		activeEvent.put("#device_model", Build.MODEL);
		activeEvent.putAll(Utils.getUniqueIDsMap(AppSDK.getInstance().getActContext()));

		// The JSON body and the PromptlyLogRequest are both built from the same activeEvent map.
		final String json = Utils.mapToJson(activeEvent);
		Log.d(logTag, "json = " + json);

		HttpCallback<LinkedTreeMap> httpListenerDefault = new HttpCallback<>(new OnHttpListener<LinkedTreeMap>() {

			@Override
			public void onSucceed(LinkedTreeMap result) {
				// Only a "data" value whose text is exactly "success" marks the SDK as active; any
				// other reply leaves the flag unset for a later retry.
				Object data = result.get("data");
				String msg = data == null ? null : data.toString();
				if (msg != null && msg.equals("success")) {
					Utils.putPreBoolean(sdkActiveKey, true);
				}
			}

			@Override
			public void onFail(Exception e) {
				// A failure is only logged, so the flag stays false and the next
				// native-event-active action sends the event again.
				e.printStackTrace();
				Log.d(logTag, e.getMessage());
			}
		});
		EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
				.api(new PromptlyLogRequest(activeEvent)).json(json)
				.request(httpListenerDefault);
	}

	@Override
	public void onAction(Action action) {
		// Handles the game-side actions; any other name falls through without a reply.
		switch (action.action) {
			case "htlog-report":
				htlogReport(action);
				break;
			case "report_log_post":
				reportLogPost(action);
				break;
            case "user_account_id":
                handleUserAccountId(action);
                break;
			default:
				break;
		}

	}

	@Override
	public void onNativeAction(Action action) {
		// Handles the native-side actions; the register and pay handlers have empty bodies.
		switch (action.action) {
			case "native-htlog":
				onNativeHtLog(action);
				break;
			case "native-applog-register":
				onNativeAppLogRegister(action);
				break;
			case "native-applog-pay":
				onNativeAppLogPay(action);
				break;
			case "native-event-active":
				reportSdkActive();
				break;
			default:
				break;
		}

	}
}
