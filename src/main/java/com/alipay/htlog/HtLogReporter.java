/*
 * Batches log events and sends them to the combined-log endpoint. report and enqueueAll fill
 * missing ids, timestamps and extra maps, append to pending under the object lock and call
 * scheduleFlush. scheduleFlush posts flushTask on the main looper after delayMillis unless a cycle
 * is already Running. flush takes a snapshot of pending, clears it and hands it to sendQueued,
 * which posts it through postLogs in one or two chained requests. The last callback calls
 * resetToIdle, which immediately schedules the next flush, so once started the cycle repeats every
 * delayMillis whether or not logs are waiting.
 */
package com.alipay.htlog;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lanbero.gamesdk.common.ActionCallback;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.HttpCallback;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HtLogReporter {
    public static final String TAG = "HTLogReporter";

    /**
     * Delay in milliseconds from scheduling to the flush; because each finished send schedules the
     * next one, it is also the gap between cycles.
     */
    public int delayMillis;

    /**
     * When non-empty, sendQueued splits each batch: entries whose extra holds an "fr" key are
     * posted with this id, and the rest are posted without it.
     */
    public String accountId = null;

    /**
     * Sent as isForce, but only in requests that carry an account id.
     */
    public boolean forceReport = false;

    /**
     * Running from the moment scheduleFlush posts flushTask until resetToIdle runs after the send,
     * so reports arriving in that window are queued without posting a second task.
     */
    public volatile ReportState state = ReportState.Idle;

    /**
     * Queued entries not yet sent; every read and write of this list holds the lock on this.
     */
    public final List<HTLog> pending = new ArrayList<>();

    public final HandlerThread workerThread;

    /**
     * Bound to the main looper, so flushTask, flush and the start of each post run on the main
     * thread.
     */
    public final Handler mainHandler;

    public final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other posted copy of this task so one cycle produces a single flush.
            mainHandler.removeCallbacks(flushTask);
            //合并提交日志
            flush();
        }
    };

    public HtLogReporter(int delayMillis) {
        this.delayMillis = delayMillis;
        workerThread = new HandlerThread("htlog-reporter");
        workerThread.start();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Copies and clears pending in one locked step, so logs reported while the network send is
     * under way land in the next batch rather than being dropped by the clear or sent twice.
     */
    public final void flush() {
        List<HTLog> batch;
        synchronized (this) {
            // An empty queue still goes through resetToIdle, which posts the next flush and keeps
            // the timer alive.
            if (pending.size() <= 0) {
                resetToIdle();
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }

        if (batch.size() <= 0) {
            resetToIdle();
            return;
        }
        sendQueued(batch);
    }

    /**
     * Called when a send chain finishes or the queue was empty; state is Idle only inside this
     * lock, since scheduleFlush switches it straight back to Running and posts a fresh flushTask.
     */
    public final void resetToIdle() {
        synchronized (this) {
            mainHandler.removeCallbacks(flushTask);
            state = ReportState.Idle;
            scheduleFlush();
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setForceReport(boolean isForce) {
        forceReport = isForce;
    }

    /**
     * Fills defaults, then queues the entry. It uses a random UUID when logId is empty, the
     * current time when timestamp is zero or negative, and an empty map when extra is null, and it
     * adds device and config fields for "track" events. Only the append and the scheduling hold
     * the lock.
     */
    public void report(HTLog log) {
        Log.d(TAG, "开始上报日志");
        if (TextUtils.isEmpty(log.logId)) {
            log.logId = UUID.randomUUID().toString();
        }
        if (log.timestamp <= 0) {
            log.timestamp = System.currentTimeMillis();
        }
        if (log.extra == null) {
            log.extra = new HashMap<String, Object>();
        }
        if ("track".equals(log.eventType)) {
            fillExtraFields(log);
        }
        Log.d(TAG, "日志内容填充队列");
        synchronized (this) {
            Log.d(TAG, "日志加入队列");
            pending.add(log);
            // Does nothing when a flush is already pending, so a burst shares one batch: with
            // delayMillis 5000 and reports at 0, 1 and 2 seconds, one flush at 5 seconds sends all
            // three.
            scheduleFlush();
        }
    }

    /**
     * Applies the same defaults as report to each entry, then appends the whole list under a
     * single lock hold, so all of it lands in the same batch.
     */
    public void enqueueAll(List<HTLog> list) {
        for (HTLog log : list) {
            if (TextUtils.isEmpty(log.logId)) {
                log.logId = UUID.randomUUID().toString();
            }
            if (log.timestamp <= 0) {
                log.timestamp = System.currentTimeMillis();
            }
            if (log.extra == null) {
                log.extra = new HashMap<String, Object>();
            }
            if ("track".equals(log.eventType)) {
                fillExtraFields(log);
            }
        }
        synchronized (this) {
            pending.addAll(list);
            scheduleFlush();
        }
    }

    /**
     * Java monitors are reentrant, so calls from inside the callers' own synchronized blocks on
     * this do not block here.
     */
    public final void scheduleFlush() {
        synchronized (this) {
            if (state != ReportState.Running) {
                state = ReportState.Running;
                mainHandler.postDelayed(flushTask, delayMillis);
            } else {
                Log.d(TAG, "日志上报状态 运行中");
            }
        }
    }

    public enum ReportState {
        Idle, Running;
    }

    /**
     * Overwrites a fixed set of extra keys with channel, client, device and config values read
     * from AppSDK at call time; entries under other keys are kept.
     */
    public final void fillExtraFields(HTLog log) {
        Activity activity = AppSDK.getInstance().getActContext();
        if (log.extra == null) {
            log.extra = new HashMap<String, Object>(32);
        }

        log.extra.put("sdk_current_channel", String.valueOf(AppSDK.getInstance().getAppSDKConfig().Channel));
        log.extra.put("game_channel", String.valueOf(AppSDK.getInstance().getAppSDKConfig().Channel));
        log.extra.put("sdk_client", "app");
        if (TextUtils.isEmpty(AppSDK.getInstance().getAppSDKConfig().ClientVersion)) {
            try {
                // Caches the app's versionName in the shared config the first time it is missing;
                // any exception during the lookup is ignored, leaving the version unset.
                AppSDK.getInstance().getAppSDKConfig().ClientVersion =
                        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        log.extra.put("sdk_client_version", AppSDK.getInstance().getAppSDKConfig().ClientVersion);
        log.extra.put("sdk_trackplatform", "sdk_c");
        // Seconds, not milliseconds: 12345 ms becomes 12 through integer division.
        log.extra.put("sdk_time", (System.currentTimeMillis() / 1000L));
        log.extra.put("device_model", Build.MODEL);
        log.extra.put("#device_model", Build.MODEL);

        // Without an origin channel, both keys get the literal "unknow".
        if (AppSDK.getInstance().getAppSDKConfig().GameOriginChannel != null) {
            log.extra.put("sdk_first_channel", AppSDK.getInstance().getAppSDKConfig().GameOriginChannel);
            log.extra.put("game_origin_channel", AppSDK.getInstance().getAppSDKConfig().GameOriginChannel);
        } else {
            log.extra.put("sdk_first_channel", "unknow");
            log.extra.put("game_origin_channel", "unknow");
        }
        log.extra.put("sdk_oaid", String.valueOf(AppSDK.getInstance().getAppSDKConfig().OAID));
        log.extra.put("#manufacturer", Build.MANUFACTURER);
        log.extra.put("#os", "Android");
        log.extra.put("#lib", "app");
        log.extra.put("#lib_version", String.valueOf(AppSDK.getInstance().getAppSDKConfig().SdkVersion));
        log.extra.put("#os_version", Build.VERSION.RELEASE);
        log.extra.put("#device_id", String.valueOf(AppSDK.getInstance().getAppSDKConfig().AndroidID));
        log.extra.put("#network_type", Utils.getNetWorkType(activity));
        log.extra.put("#carrier", Utils.getProvidersName());
        log.extra.put("#system_language", Utils.getSysLanguage());
        // gaid is added only when the config holds a non-empty value.
        if (!TextUtils.isEmpty(AppSDK.getInstance().getAppSDKConfig().GAID)) {
            log.extra.put("gaid",AppSDK.getInstance().getAppSDKConfig().GAID);
        }
    }

    /**
     * Builds the request body as a map, converts it to JSON and posts it. The callback is invoked
     * with null on success, on failure and when building or sending throws, so the caller learns
     * that the request finished but not how it went.
     */
    public final void postLogs(List<HTLog> logs, String accountId, ActionCallback callback) {
        try {
            Map<String, Object> params = new HashMap<>();

            // platformId comes from the CombSdkInfo stored under "sdk_info", or is an empty string
            // when none is stored.
            CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
            if (combSdkInfo != null) {
                params.put("platformId", String.valueOf(combSdkInfo.getUniqueId()));
            } else {
                params.put("platformId", "");
            }
            // accountId and isForce go in only for account requests; plain requests omit both
            // keys.
            if (!TextUtils.isEmpty(accountId)){
                params.put("accountId", accountId);
                params.put("isForce",forceReport);
            }
            params.put("distinctId", String.valueOf(Utils.getDeviceID()));
            params.put("logSource", "app-sdk");
            params.put("clientInfo", Utils.getDeviceInfo());
            params.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
            params.put("gameVersion", AppSDK.getInstance().getAppSDKConfig().GameVersion);
            params.put("logs", logs);
            params.put("gameTp", AppSDK.getInstance().getAppSDKConfig().GameTp);
            params.put("gaid", AppSDK.getInstance().getAppSDKConfig().GAID);

            String json = Utils.mapToJson(params);
            Log.d(TAG, "json = " + json);
            // Uses LogCombRequest for the host and path, with the request bound to the activity
            // lifecycle from AppSDK.
            EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                    .api(new LogCombRequest())
                    .json(json)
                    .request(new HttpCallback<LinkedTreeMap>(new OnHttpListener<LinkedTreeMap>() {
                        @Override
                        public void onSucceed(LinkedTreeMap result) {
                            callback.onActionCallback(null);
                        }

                        @Override
                        public void onFail(Exception e) {
                            callback.onActionCallback(null);
                        }
                    }));
        } catch (Exception e) {
            callback.onActionCallback(null);
        }
    }


    /**
     * With no account id, the whole batch goes out in one request. Otherwise the batch is split
     * and sent as up to two requests, one after the other, and resetToIdle runs once after the
     * last.
     */
    public final void sendQueued(List<HTLog> logs) {
        if (android.text.TextUtils.isEmpty(accountId)) {
            postLogs(logs, null, new ActionCallback() {
                @Override
                public void onActionCallback(Action data) {
                    resetToIdle();
                }
            });
        } else {
            // 带 fr 标记的日志随账号提交，其余日志不带账号提交
            final List<HTLog> uidLogs = new ArrayList<>();
            final List<HTLog> filterLogs = new ArrayList<>();
            for (HTLog tmp : logs) {
                // extra is non-null for entries queued by report or enqueueAll, since both create
                // it when missing.
                if (tmp.extra.get("fr") != null) {
                    uidLogs.add(tmp);
                } else {
                    filterLogs.add(tmp);
                }

            }

            // The "fr" group is sent first and the other group only from its callback, so at most
            // one request of the chain is in flight. For example, a batch of three with one "fr"
            // entry gives a one-entry request with the account, then a two-entry request without
            // it.
            if (uidLogs.size() > 0) {
                // fr上传
                postLogs(uidLogs, accountId, new ActionCallback() {
                    @Override
                    public void onActionCallback(Action action) {
                        if (filterLogs.size() > 0) {
                            postLogs(filterLogs, null, new ActionCallback() {
                                @Override
                                public void onActionCallback(Action data) {
                                    resetToIdle();
                                }
                            });
                        } else {
                            resetToIdle();
                        }
                    }
                });
            } else  if (filterLogs.size() > 0){
                postLogs(filterLogs, null, new ActionCallback() {
                    @Override
                    public void onActionCallback(Action action) {
                        resetToIdle();
                    }
                });
            } else {
                resetToIdle();
            }
        }
    }
}
