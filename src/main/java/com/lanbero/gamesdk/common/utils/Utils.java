/*
 * Static helpers for the SDK. They cover preferences split over three files, device and
 * advertising ids, request signing, JSON-to-map conversion, screen and clipboard actions, network
 * and locale queries, and date parsing. Most helpers reach Android services through the activity
 * that AppSDK currently holds. Many values come from the shared AppSDKConfig, which is also where
 * setGaId writes the advertising id that getUniqueIDsMap later reads.
 */
package com.lanbero.gamesdk.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alipay.internal.JSON;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.beans.EnvCombSdkInfo;
import com.lanbero.gamesdk.common.config.AppSDKConfig;
import com.lanbero.gamesdk.common.config.CodeConfig;
import com.lanbero.gamesdk.common.config.SDKConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Utils {

    /**
     * General preference file; the AF and store helpers use separate files, so the same key can
     * exist in each without clashing.
     */
    private static final String SP_FILE = "XY_SP_CONFIG_FILE";

    private static final String AF_SP_FILE = "XY_AF_CONFIG_FILE";

    private static final String STORE_SP_FILE = "XY_STORE_FILE";

    /** When the in-app review was last asked for (ms). */
    public static final String COMMENT_KEY = "comment_time";

    /**
     * Every prefs() call goes through this activity; with none set, getSharedPreferences throws a
     * NullPointerException.
     */
    private static Context context() {
        return AppSDK.getInstance().getActContext();
    }

    private static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * apply() writes to disk asynchronously, although later reads in the process see the value at
     * once.
     */
    public static void putPreString(String key, String value) {
        prefs(SP_FILE).edit().putString(key, value).apply();
    }

    public static String getPreString(String key) {
        // An absent key reads as "", just as a stored empty string does.
        return prefs(SP_FILE).getString(key, "");
    }

    public static boolean getPreBoolean(String key, boolean defValue) {
        return prefs(SP_FILE).getBoolean(key, defValue);
    }

    public static void putPreBoolean(String key, boolean value) {
        prefs(SP_FILE).edit().putBoolean(key, value).apply();
    }

    public static long getPreLong(String key) {
        // An absent key reads as 0.
        return prefs(SP_FILE).getLong(key, 0);
    }

    public static void putPreLong(String key, long value) {
        prefs(SP_FILE).edit().putLong(key, value).apply();
    }

    public static String getStorePreString(String key) {
        return prefs(STORE_SP_FILE).getString(key, "");
    }

    public static void putStorePreString(String key, String value) {
        prefs(STORE_SP_FILE).edit().putString(key, value).apply();
    }

    public static boolean getAFBoolean(String key, boolean defValue) {
        return prefs(AF_SP_FILE).getBoolean(key, defValue);
    }

    public static void putAFBoolean(String key, boolean value) {
        prefs(AF_SP_FILE).edit().putBoolean(key, value).apply();
    }

    /** Local notifications: templateId -> request code, as JSON. */
    public static String getPushString(Context context) {
        // Takes the context as an argument instead of the current activity, so it can be called
        // when AppSDK holds none; the file is the same as SP_FILE.
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString("push_local", "");
    }

    public static void putPushString(Context context, String value) {
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString("push_local", value).apply();
    }

    /** Codes of an earlier install's notifications, cleared at game-init. */
    public static String getOlderPushString(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString("push_local_older", "");
    }

    public static void putOlderPushString(Context context, String value) {
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString("push_local_older", value).apply();
    }

    /** When a local notification was last shown (seconds). */
    public static void putPushClickString(Context context, String value) {
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString("push_click", value).apply();
    }

    /** A flat JSON object as a mutable map (whole numbers as Integer); empty when blank or unreadable. */
    public static Map<String, Object> simpleJsonStrToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // get() keeps nested objects and arrays as JSONObject and JSONArray rather than
                // maps; a parse error comes from the constructor, so the map is then left empty.
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Objects are kept as JSON in the preferences; null when absent or unreadable. */
    public static <T> T getObjectByKey(String key, Class<T> clazz) {
        // The null default lets a missing key return null instead of parsing "".
        String json = prefs(SP_FILE).getString(key, null);
        return json == null ? null : JSON.fromJson(json, clazz);
    }

    public static void setObjectByKey(String key, Object object) {
        putPreString(key, JSON.toJson(object));
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Reads the advertising id on a worker thread when the play-services client is present. */
    public static void setGaId(final Activity activity) {
        // Checked first so no thread is started when the play-services client is not on the
        // classpath.
        if (!isSupportClass("com.google.android.gms.ads.identifier.AdvertisingIdClient")) {
            return;
        }
        // The advertising-id lookup blocks, and the library does not allow it on the main thread.
        new Thread(() -> {
            try {
                Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, activity);
                // GAID is filled in only after this thread finishes, so callers that read it
                // earlier, such as getUniqueIDsMap, get "" in the meantime.
                AppSDK.getInstance().getAppSDKConfig().GAID = (String) info.getClass().getMethod("getId").invoke(info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Catching Throwable also treats linkage errors, such as NoClassDefFoundError, as the class
     * being absent.
     */
    public static boolean isSupportClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void hideVirtualButton(Activity activity) {
        // Immersive sticky hides the navigation and status bars, which come back briefly on a
        // swipe; the LAYOUT flags keep the content laid out as if the bars were hidden, so it does
        // not jump.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The device id kept under "distinctId"; made once from a random UUID. */
    public static String getDeviceID() {
        String id = prefs(SP_FILE).getString(CommonConst.CONST_KEY_DISTINCT_ID, null);
        // An empty stored id is regenerated, just like a missing one.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // commit() writes synchronously, so the new id is on disk before it is returned.
            setDeviceID(id);
        }
        return id;
    }

    public static boolean setDeviceID(String deviceID) {
        if (TextUtils.isEmpty(deviceID)) {
            return false;
        }
        // commit() returns whether the write reached storage, unlike apply().
        return prefs(SP_FILE).edit().putString(CommonConst.CONST_KEY_DISTINCT_ID, deviceID).commit();
    }

    public static String getOldUDID() {
        return prefs(SP_FILE).getString(CommonConst.CONST_UDID, null);
    }

    public static Map<String, String> getDeviceInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("androidId", AppSDK.getInstance().getAppSDKConfig().AndroidID);
        return info;
    }

    public static String getLocalLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The uniqueId of the last login in this environment, or "" before any login. */
    public static String getEnvironmentUniqueID() {
        // Reads the object stored with setObjectByKey under the last-info key.
        EnvCombSdkInfo info = getObjectByKey(CommonConst.CONST_KEY_SDK_LAST_INFO, EnvCombSdkInfo.class);
        return info == null || info.getUniqueId() == null ? "" : info.getUniqueId();
    }

    /** A short kind for a failed request's message: timeout, dns, connect or other. */
    public static String getErrorCode(String info) {
        String text = info == null ? "" : info.toLowerCase(Locale.ROOT);
        // Checked in this order, so a message such as "failed to connect: timed out" is classed as
        // timeout rather than connect.
        if (text.contains("timeout") || text.contains("timed out")) {
            return "timeout";
        } else if (text.contains("unable to resolve host")) {
            return "dns";
        } else if (text.contains("connect")) {
            return "connect";
        }
        return "other";
    }

    /** The ids that tell this device apart: androidId, distinctId and gaid ("" when unknown). */
    public static Map<String, Object> getUniqueIDsMap(Activity activity) {
        Map<String, Object> ids = new HashMap<>();
        // String.valueOf turns a null Android ID into the text "null".
        ids.put("androidId", String.valueOf(getAndroidID()));
        ids.put("distinctId", getDeviceID());
        String gaid = AppSDK.getInstance().getAppSDKConfig().GAID;
        ids.put("gaid", gaid == null ? "" : gaid);
        return ids;
    }

    /** The mobile network operator's name, "" without one. */
    public static String getProvidersName() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // The name is read twice; a null manager or null name gives "".
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    /** The device's language (not the app's), e.g. "en-US". */
    public static String getSysLanguage() {
        // Resources.getSystem() carries the device configuration, so an in-app locale override
        // does not affect this; getLocales needs API 24.
        return Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    /** "WIFI", "5G", "4G" or "UNKNOWN". */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23 and gives null with no connection, which leads to
        // "UNKNOWN".
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "UNKNOWN";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // Cellular links estimated above 100000 kbps (100 Mbps) count as 5G and all others as
            // 4G; for example 150000 gives "5G" and 20000 gives "4G".
            return caps.getLinkDownstreamBandwidthKbps() > 100000 ? "5G" : "4G";
        }
        return "UNKNOWN";
    }

    public static String mapToJson(Map<String, ?> map) {
        return JSON.toJson(map);
    }

    public static String objectToJson(Object object) {
        return JSON.toJson(object);
    }

    public static Map<String, Object> jsonObjToMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt() returns values as stored, so nested objects stay JSONObject or JSONArray, and
            // JSONObject.NULL is kept.
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static void showToast(final String text) {
        final Activity activity = AppSDK.getInstance().getActContext();
        // runOnUiThread lets this be called from any thread; with no current activity it throws
        // before posting.
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }

    public static String encodeBase64(String text) {
        // NO_WRAP leaves out line breaks, so the result can go into a single header or URL value.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String stringToMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Formatting a negative byte with %02x adds 256, so -1 prints as "ff", and each
                // byte always gives two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the result is "", and a sign built from it is then empty.
            return "";
        }
    }

    /** path?gameId=..&timestamp=..&sign=md5(gameId + timestamp + key). */
    public static String signInitUrl(String path) {
        AppSDKConfig config = AppSDK.getInstance().getAppSDKConfig();
        String gameId = config.GameID == null ? "" : config.GameID;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String key = config.Key == null ? "" : config.Key;
        // The sign is the MD5 of gameId, timestamp and key joined as one string; for example
        // gameId "10", timestamp "123" and key "k" sign "10123k". A null GameID or Key counts as
        // "".
        return path + "?gameId=" + gameId + "&timestamp=" + timestamp + "&sign=" + stringToMd5(gameId + timestamp + key);
    }

    /** path?gameId=..&timestamp=..&sign=md5(params sorted by key as "k=v&" + timestamp + key). */
    public static String signUrl(String path, Map params) {
        AppSDKConfig config = AppSDK.getInstance().getAppSDKConfig();
        String gameId = config.GameID == null ? "" : config.GameID;
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts by natural key order, so the keys must be mutually comparable, for
        // example all Strings, and non-null. For example {b=2, a=1} gives "a=1&b=2&".
        for (Object k : new TreeMap<Object, Object>(params).keySet()) {
            text.append(k).append('=').append(params.get(k)).append('&');
        }
        String key = config.Key == null ? "" : config.Key;
        // Unlike signInitUrl, the gameId in the URL is signed only if it is also one of the
        // params.
        return path + "?gameId=" + gameId + "&timestamp=" + timestamp + "&sign=" + stringToMd5(text + timestamp + key);
    }

    public static String getUserAgreementUrl() {
        return policyUrl("gmv2-user-policy");
    }

    public static String getPrivacyAgreementUrl() {
        return policyUrl("gmv2-privacy-policy");
    }

    // The same pages StrUtils.getSpannableString links: env 0 the live ones, else the test ones.
    private static String policyUrl(String page) {
        AppSDKConfig config = AppSDK.getInstance().getAppSDKConfig();
        // Falls back to the static SDKConfig game id when the runtime config has none.
        String gameId = config.GameID != null ? config.GameID : SDKConfig.gameId;
        // env 0 uses the live page path; any other env value uses the test path. ServerArea 1 adds
        // the US location parameter.
        return "https://policy-host.example/" + page + (config.env == 0 ? "/" : "/test/")
                + "#/?gameId=" + gameId + "&language=" + getLocalLanguage()
                + (config.ServerArea == 1 ? "&location=us" : "");
    }

    /** JPEG bytes of the image scaled to fit width x height, at most maxKb kilobytes when possible. */
    public static byte[] extractThumbBytes(String path, int width, int height, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the size is read into outWidth and outHeight; no pixels
        // are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers the target. For example 4000x3000
        // into 500x500 goes 1 to 2 to 4 and stops at 4 because 3000/8 is below 500, so the image
        // is decoded at about 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null for an unreadable file, and the compress call below then throws.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 10);
        return out.toByteArray();
    }

    public static boolean copyStr(Context context, String text) {
        try {
            // Any failure, including a missing clipboard service, is caught and reported as false.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** -1 gives the brightness back to the system. */
    public static void setScreenBrightness(final Activity activity, final float brightness) {
        activity.runOnUiThread(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE hands control back to the system, while a value from 0 to 1
            // fixes this window's brightness.
            params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
            // Window attributes only take effect when they are set again on the window.
            activity.getWindow().setAttributes(params);
        });
    }

    /** The window's brightness (0..1), or the system's when the window does not override it. */
    public static float getScreenBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return brightness;
        }
        // The system setting runs from 0 to 255 and is scaled to 0..1, with 255 when it cannot be
        // read; for example 128 gives about 0.502.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
    }

    public static void removeObjectByKey(String key) {
        prefs(SP_FILE).edit().remove(key).apply();
    }

    /** The object's JSON fields as a map; whole numbers stay Long. */
    public static Map<String, Object> objectToMap(Object object) {
        // The object goes through JSON first, so only fields the JSON writer emits appear.
        // LONG_OR_DOUBLE turns 3 into Long 3 and 2.5 into Double 2.5.
        return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(JSON.toJson(object), new TypeToken<Map<String, Object>>() {}.getType());
    }

    /** Params every login request carries. */
    public static Map<String, Object> getCommonParams() {
        AppSDKConfig config = AppSDK.getInstance().getAppSDKConfig();
        Map<String, Object> params = new HashMap<>();
        // Values are taken as they are, so a config field that is not set is put in as null.
        params.put("gameId", config.GameID);
        params.put("channel", config.Channel);
        params.put("sdkVersion", config.SdkVersion);
        params.put("system", "android");
        return params;
    }

    /** The common params with the given extra added. */
    public static Map<String, Object> getCommonParams(Map<String, Object> extra) {
        Map<String, Object> params = getCommonParams();
        if (extra != null) {
            // putAll overwrites a common key when extra has the same key.
            params.putAll(extra);
        }
        return params;
    }

    /** The device's id kept under "AndroidDeviceID": the Android ID, or a random UUID without one. */
    public static String getUniqueDeviceId(Context context) {
        // Kept under its own key, separate from the distinctId used by getDeviceID, so the two ids
        // do not replace each other.
        String id = prefs(SP_FILE).getString(CommonConst.CONST_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = getAndroidID();
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            // Stored on first use, so later calls return the same id even if the Android ID
            // changes.
            prefs(SP_FILE).edit().putString(CommonConst.CONST_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getUDID() {
        return prefs(SP_FILE).getString(CommonConst.CONST_UDID, null);
    }

    /** The kept UDID, made from a random UUID when there is none. */
    public static String createUDID() {
        String udid = getUDID();
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString();
            // Once stored, this UDID is returned until removeUDID clears it, after which a fresh
            // UUID is made.
            prefs(SP_FILE).edit().putString(CommonConst.CONST_UDID, udid).apply();
        }
        return udid;
    }

    public static void removeUDID() {
        prefs(SP_FILE).edit().remove(CommonConst.CONST_UDID).apply();
    }

    /**
     * Base64 of the text, each character then moved through the game-init code book: one found in
     * the book at i becomes the one at i + KeyStart + n * KeyOffset (n its position), Times rounds.
     * Without a code book the Base64 text is returned.
     */
    public static String codeBase64(String text) {
        CodeConfig code = AppSDK.getInstance().getCodeConfig();
        char[] chars = encodeBase64(text).toCharArray();
        if (!TextUtils.isEmpty(code.CodeBook)) {
            // Times of 0 or less still gives one round, and each round shifts again from the
            // previous round's result.
            for (int round = 0; round < Math.max(1, code.Times); round++) {
                for (int n = 0; n < chars.length; n++) {
                    int i = code.CodeBook.indexOf(chars[n]);
                    if (i >= 0) {
                        // For example, with the book "ABCD", KeyStart 1, KeyOffset 1 and one
                        // round, "AA" becomes "BC": index 0 moves to 1 at n=0 and to 2 at n=1.
                        // floorMod keeps negative shifts inside the book, and characters not in
                        // the book pass through unchanged.
                        chars[n] = code.CodeBook.charAt(Math.floorMod(i + code.KeyStart + n * code.KeyOffset, code.CodeBook.length()));
                    }
                }
            }
        }
        return new String(chars);
    }

    /** yyyyMMdd from an 18-digit ID card number. */
    public static String getBirthDay(String idCard) {
        // Takes indexes 6 to 13, the eight-digit birth-date block; a shorter input throws
        // StringIndexOutOfBoundsException.
        return idCard.substring(6, 14);
    }

    /** Whole years from the date (in the given format) to today; 0 when it cannot be read. */
    public static int getAgeByFormat(String date, String format) {
        try {
            Calendar birth = Calendar.getInstance();
            // Locale.US keeps month and day names parsing the same whatever the device language
            // is; a parse failure is caught below and gives 0.
            birth.setTime(new SimpleDateFormat(format, Locale.US).parse(date));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // Month times 100 plus day orders the dates within a year. For example, a birth at
            // month 5, day 20 gives 520, and today at month 5, day 10 gives 510, so the birthday
            // has not yet come and a year is taken off.
            if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                    < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return 0;
        }
    }
}
