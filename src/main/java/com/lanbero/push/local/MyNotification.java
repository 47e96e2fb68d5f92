/*
 * Schedules, shows and cancels local notifications for push templates through AlarmManager.
 * scheduleNotification turns an action's extras into a delayed broadcast whose PendingIntent is
 * keyed by a per-template request code from getRequestCode. When the alarm fires, onReceive posts
 * a notification that uses the same code as its id and puts it in the launch intent as pushType.
 * The template-to-code map is stored as JSON through Utils and shared by the cancel methods, which
 * rebuild the same broadcast PendingIntent to cancel both alarms and shown notifications.
 * getRequestCode and the cancel methods read AppSDK's actContext, so an activity must be set
 * before they run.
 */
package com.lanbero.push.local;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alipay.internal.NotificationChannelFactory;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MyNotification extends BroadcastReceiver {


    /**
     * Reads templateId, title, content, repeats and sendTs from action.extra. sendTs is a delay in
     * seconds from now; it may arrive as Long, Integer or Double, and a Double is rounded to the
     * nearest whole number. Any other type counts as 0.
     */
    public static void scheduleNotification(Context context, Action action) {
        String templateId = SafeMap.transformTo(action.extra, "templateId", "");
        String title = SafeMap.transformTo(action.extra, "title", "");
        String content = SafeMap.transformTo(action.extra, "content", "");
        int repeat = SafeMap.transformTo(action.extra, "repeats", 0);
        Object sendTsValue = SafeMap.transformTo(action.extra, "sendTs", new Object());
        long sendTs = 0;
        try {
            if (sendTsValue instanceof Long) {
                sendTs = (long)sendTsValue;
            } else if (sendTsValue instanceof Double) {
                sendTs = Math.round((double)sendTsValue);
            } else if (sendTsValue instanceof Integer) {
                sendTs = (int)sendTsValue;
            } else {
                sendTs =0;
            }
        }catch (Exception e){
            sendTs=0;
        }

        // A negative delay schedules nothing, while 0 is raised to 1 second further down.
        if (sendTs < 0) {
            return;
        }
        // The same template always gets the same code, so scheduling it again replaces its pending
        // alarm.
        int requestCode = getRequestCode(templateId);
        String packageName = context.getApplicationContext().getPackageName();
        // 创建Intent和PendingIntent
        Activity activity = AppSDK.getInstance().getActContext();
        if(activity==null){
            Log.e("push","Activity is null");
            return;
        }
        // cancelAlarm builds an Intent with this same action and package. Intent matching ignores
        // extras, so its getBroadcast with the same request code finds this PendingIntent.
        Intent intentAlarm = new Intent(packageName + ".SELBEZA_NOTIFICATOR");
        intentAlarm.putExtra("title", title);
        intentAlarm.putExtra("content", content);
        intentAlarm.putExtra("requestCode", requestCode);
        intentAlarm.putExtra("templateId", templateId);
        // 设置Package名字
        intentAlarm.setPackage(packageName);
        Log.i("pushlog","clearNotification: templateId=="+templateId+"requestCode=="+requestCode);
        PendingIntent pendingIntentAlarm =PendingIntent.getBroadcast(activity, requestCode, intentAlarm,
                PendingIntent.FLAG_IMMUTABLE);

        // 创建AlarmManager对象
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add takes an int, so the delay is capped at Integer.MAX_VALUE seconds before
        // the cast below. For example, sendTs 3600 fires one hour from now, and sendTs 0 fires
        // after 1 second.
        if (sendTs > Integer.MAX_VALUE) {
            sendTs = Integer.MAX_VALUE;
        } else if (sendTs <= 0) {
            sendTs = 1;
        }

        // A repeats value of 0, or any value outside 1 to 5, gives 0 and therefore a one-shot
        // alarm.
        long repeat_interval = getRepeatInterval(repeat);
        calendar.add(Calendar.SECOND, (int) sendTs);
        long timeInMillis = calendar.getTimeInMillis();
        //不重复
        if(repeat_interval <=0){
            am.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntentAlarm);
        }else{
            // The first firing happens at timeInMillis, and later firings follow every
            // repeat_interval milliseconds.
            am.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, repeat_interval, pendingIntentAlarm);
        }
        Log.i("pushlog", "addNotification: 发送消息" + templateId + "延时" + sendTs);
    }

    // 重复规则对应的毫秒间隔，0表示不重复
    public static long getRepeatInterval(int repeat_rule) {
        long result = 0L;
        // A value that matches no case leaves result at 0, so it also means no repetition.
        switch (repeat_rule) {
            case 0:
                result = 0L;
                break;
            case 1:
                result = 1187194880L;
                break;
            case 2:
                // The int product 1000*60*60*24 is 86,400,000, which fits in an int. Multiplying
                // by 30L then widens it to long, giving 2,592,000,000 ms, which is 30 days.
                result = 1000 * 60 * 60 * 24 * 30L;
                break;
            case 3:
                result = AlarmManager.INTERVAL_DAY;
                break;
            case 4:
                result = AlarmManager.INTERVAL_HOUR;
                break;
            case 5:
                // 60,000 ms, which is one minute.
                result = 1000 * 60L;
                break;
        }
        return result;
    }

    /**
     * Runs when the scheduled alarm broadcast arrives. Any exception is printed and dropped, so a
     * failed firing shows nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果Intent为空，直接返回不处理
        try {
            // getExtras returns null when the intent carries no extras, and in that case no
            // notification is posted.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // 接收Intent的参数
            int requestCode = (int) bundle.get("requestCode");
            String templateId = bundle.getString("templateId");
            int sdkVersion = Build.VERSION.SDK_INT;

            // Records the current time in epoch seconds through Utils before the notification is
            // built.
            Utils.putPushClickString(context, String.valueOf(System.currentTimeMillis() / 1000));
            // 创建启动的Intent
            Intent launchIntent = new Intent(context, AppSDK.getInstance().LAUNCH_CLASS);
            // pushType and templateId use the same keys that PushActionResponse.onResume reads
            // from AppSDK.PUSH_TYPE.
            launchIntent.putExtra("pushType", requestCode);
            launchIntent.putExtra("templateId", templateId);

            // The request code keeps each template's content PendingIntent separate. The same
            // PendingIntent also serves as the full-screen intent.
            PendingIntent contentIntent =PendingIntent.getActivity(context, requestCode, launchIntent,
                        PendingIntent.FLAG_IMMUTABLE);

            // 创建Notification的实例
            Notification notification ;
            Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(), AppSDK.getInstance().ICON);
            // The channel id "Notification" must match the channel registered below; on Android
            // 8.0 and later, a notification without a registered channel is not shown.
            NotificationCompat.Builder builder = new NotificationCompat
                    .Builder(context, "Notification")
                    .setLargeIcon(iconBmp)
                    .setSmallIcon(AppSDK.getInstance().SMALL_ICON)
                    .setContentTitle((String) bundle.get("title"))
                    .setContentText((String) bundle.get("content"))
                    .setColor(context.getResources().getColor(com.lanbero.gamesdk.common.R.color.notifcation))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setFullScreenIntent(contentIntent, true)
                    .setOngoing(false)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);


            notification = builder.build();
            // 获取通知管理器的实例对象，调用notify方法触发通知
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (sdkVersion >= Build.VERSION_CODES.O) {
                // The channel is created with low importance and then raised to high before
                // registration, so it is registered with high importance.
                NotificationChannel channel = NotificationChannelFactory.createNotificationChannel("Notification", "Notification",
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);
                channel.setLightColor(Color.WHITE);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
            }
            // Because requestCode is the notification id, a later firing for the same template
            // replaces the one already shown, and cancelAlarm can remove it by the same number.
            manager.notify(requestCode, notification);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Looks up the template in the stored JSON map. A new template gets one more than the largest
     * stored code, but never less than 10, and the map is saved at once. For example, a stored map
     * of {a:10, b:12} gives a new template 13, and an empty map gives 10.
     */
    public static int getRequestCode(String templateId) {
        Activity actContext = AppSDK.getInstance().actContext;
        String lastString = Utils.getPushString(actContext);
        Map<String, Object> requestCodes = Utils.simpleJsonStrToMap(lastString);
        int result = 0;
        if (requestCodes.containsKey(templateId)) {
            result = (int) requestCodes.get(templateId);
        } else {
            result = 10;
            // Iteration order does not matter, because result only grows and ends above every
            // stored value.
            for (Map.Entry<String, Object> entry : requestCodes.entrySet()) {
                int temp_request_code = (int) entry.getValue();
                if (temp_request_code >= result) {
                    result = temp_request_code + 1;
                }
            }
            requestCodes.put(templateId, result);
            String json_value = Utils.mapToJson(requestCodes);
            Utils.putPushString(actContext, json_value);
        }
        return result;
    }

    /**
     * Reads a separate older-codes store through getOlderPushString and cancels the alarm and
     * notification for each code in it. It then saves an empty map so those codes are not
     * cancelled again. An empty store returns without writing anything.
     */
    public static void cancelOlderNotifications() {
        Activity actContext = AppSDK.getInstance().actContext;
        Map<String, Object> requestCodes = Utils.simpleJsonStrToMap(Utils.getOlderPushString(actContext));
        if (requestCodes.size() == 0) {
            return;
        }
        for (Map.Entry<String, Object> entry : requestCodes.entrySet()) {
            int requestCode = ((int) entry.getValue());
            MyNotification.cancelAlarm(requestCode);
        }
        //存放清除历史通知
        Utils.putOlderPushString(actContext, Utils.mapToJson(new HashMap<>()));
    }

    /**
     * getRequestCode allocates and stores a code when the template is unknown, so the cancel then
     * targets a code with no alarm. Exceptions, such as one from a null actContext in cancelAlarm,
     * are swallowed.
     */
    public static void cancelNotificationByTemplate(String templateId) {
        try {
            int result = getRequestCode(templateId);
            Log.i("pushlog","clearNotification: templateId"+result);
            MyNotification.cancelAlarm(result);
        }catch (Exception e){

        }


    }

    /**
     * Cancels every stored code and then empties the map, so the next getRequestCode starts again
     * at 10.
     */
    public static void cancelAllNotifications() {
        Activity actContext = AppSDK.getInstance().actContext;
        String lastString = Utils.getPushString(actContext);
        Map<String, Object> requestCodes = Utils.simpleJsonStrToMap(lastString);
        for (Map.Entry<String, Object> entry : requestCodes.entrySet()) {
            int requestCode = ((int) entry.getValue());
            MyNotification.cancelAlarm(requestCode);
        }
        Utils.putPushString(actContext, Utils.mapToJson(new HashMap<>()));
    }

    public static void cancelAlarm(int requestCode) {
        Log.i("pushlog","cancelAlarm: ");
        Activity actContext = AppSDK.getInstance().actContext;
        // This Intent matches the one built in scheduleNotification by action and package; extras
        // are not part of that match.
        Intent intentAlarm = new Intent(actContext.getPackageName() + ".SELBEZA_NOTIFICATOR");

        // 设置Package名字
        intentAlarm.setPackage(actContext.getPackageName());
        PendingIntent pendingIntentAlarm = PendingIntent.getBroadcast(AppSDK.getInstance().actContext, requestCode, intentAlarm,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) actContext.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 60);
        // The alarm set here for 60 seconds ahead is cancelled on the next line, along with any
        // earlier alarm that shares this PendingIntent.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntentAlarm);

        am.cancel(pendingIntentAlarm);
        NotificationManager manager = (NotificationManager) actContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 取消当前指定id的通知
        manager.cancel(requestCode);
    }}
