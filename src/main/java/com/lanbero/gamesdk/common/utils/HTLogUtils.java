/*
 * Packages analytics records as HTLog objects and passes them to native listeners. Each public log
 * method fills an HTLog with an event type (track, user_set, user_add or user_setOnce), an event
 * name for track events, and a key-value map. It puts the HTLog under the "htlog" key of a new map
 * and sends it in an Action named native-htlog with code 0 through ActionCenter; htlogHook instead
 * replies through the ActionResponse it is given. The string constants are event names, property
 * keys and values for callers to pass in.
 */
package com.lanbero.gamesdk.common.utils;

import android.text.TextUtils;

import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.HTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the class keeps no state between calls.
 */
public class HTLogUtils {

    // 初始化
    public static void htlogSDKStart(ActionResponse response) {
    }

    // PUSH点击
    public static final String HT_PUSH_CLICk = "sdk_push_click";

    // 总游戏次数
    public static final String HTUserPropertyNameTotalLogin = "sdk_total_login";
    // 上一次登录时间
    public static final String HTUserPropertyNameLastTime = "sdk_last_time";
    /**
     * A user property key of the kind htLogAddUserProperty and htLogSetUserProperty take as key.
     */
    public static final String HTUserPropertyNameRVCount = "sdk_total_ad";
    // 通用事件类型
    public static final String HTEventTypeTrack = "track";
    /**
     * htLogSetUserProperty, htLogAddUserProperty and htLogSetOnceUserProperty use these first
     * three user types in that order; the track type above covers named events.
     */
    public static final String HTEventTypeUserSet = "user_set";
    public static final String HTEventTypeUserUserAdd = "user_add";
    public static final String HTEventTypeUserSetOnce = "user_setOnce";
    public static final String HTEventTypeUserUnset = "user_unset";






    // 数据类型
    public static final int HTLogTypeAli = 1;
    /**
     * These values are distinct powers of two (1, 2, 4, 8), so a set of targets fits in one int,
     * e.g. 1 | 2 = 3 for the first two.
     */
    public static final int HTLogTypeTga = 2;
    public static final int HTLogTyeeSelbezaAI = 4;
    public static final int HTLogTypeSelbezaPlatform = 8;
    // 事件名称
    public static final String HTEventNameWechatClick = "sdk_click_wechat";
    public static final String HTEventNameAgreementClick = "sdk_click_agreement";
    public static final String HTEventNameShareWechatClick = "sdk_shareclick_wechat";
    public static final String HTEventNameQQClick = "sdk_click_qq";
    public static final String HTEventNameVisitorClick = "sdk_click_tourist";
    public static final String HTEventNameSMSClick = "sdk_click_phone";
    public static final String HTEventNameShareQQClick = "sdk_shareclick_qq";
    public static final String HTEventNameGetVerifyClick = "sdk_click_getverify";
    public static final String HTEventNameOnekeyClick = "sdk_click_onekey";
    public static final String HTEventNameAntiAddiction = "sdk_anti-addiction";
    public static final String HTEventNameShareCloseClick = "sdk_shareclick_close";
    public static final String HTEventNameOtherPhoneClick = "sdk_click_otherphone";
    public static final String HTEventNameWechatResult = "sdk_wxcode_login";
    public static final String HTEventNameLoginFail = "sdk_loginfail";
    public static final String HTEventNameOnekeyLogin = "sdk_one_key_login";
    public static final String HTEventNameOnekeyOther = "sdk_one_key_other";
    public static final String HTEventNameBackLogin = "sdk_login_popup_back";
    public static final String HTEventNameCloseLogin = "sdk_login_popup_close";
    public static final String HTEventNameLoginOut = "sdk_logout";
    /**
     * Same string as HTEventLoginIn and CommonConst.SDK_LOGIN, so a listener cannot tell these
     * apart by name.
     */
    public static final String HTEventNameLoginSuccess = "sdk_login";
    public static final String HTEventNameOnekeyStart = "sdk_one_key_start";
    public static final String HTEventNameVideAdShow = "sdk_video_ad_show";
    public static final String HTEventNameOpenLogin = "sdk_openlogin";
    public static final String HTEventNameOpenShare = "sdk_open_share";
    /**
     * Same string as HTEventAD, and the video-show name below repeats HTEventNameVideAdShow, so
     * each pair logs as one event name.
     */
    public static final String HTEventNameAdVideoState = "sdk_ad";
    public static final String HTEventNameAdVideoShow = "sdk_video_ad_show";
    public static final String HTEventNameOnekeyStartAuth = "sdk_open_onekey";
    public static final String HTEventNameOpenVerified =  "sdk_open_Verified";
    public static final String HTEventNameOnekeyClose = "sdk_one_key_close";

    public static final String HTEventNamePayStart = "sdk_pay_start";
    public static final String HTEventNamePayEnd = "sdk_pay_end";
    public static final String HTEventNameShare = "sdk_share";

    public static final String HTEventNameHook = "sdk_hook";

    // 统计属性key
    public static final String HTEventAFCallBack = "af_test";


    public static final String HTEventLoginIn = "sdk_login";
    public static final String HTEventLoginOut = "sdk_logoutl";
    public static final String HTEventLoginSuccess = "sdk_loginsuccess";//登录成功
    /**
     * Same string as HTEventNameLoginFail.
     */
    public static final String HTEventLoginFail = "sdk_loginfail";//登录失败

    public static final String HTEventLogin_Type = "login_type";
    public static final String HTEventLogin_Is_New = "is_new";     // y n
    public static final String HTEventLoginFail_Type = "login_callback";

    public static final String HTEventLogin_Type_QQ = "app_QQ"; // QQ
    public static final String HTEventLogin_Type_Wechat = "app_wechat"; // 微信
    public static final String HTEventLogin_Type_FACEBOOK = "app_facebook"; // facebook
    public static final String HTEventLogin_Type_VIVO = "app_vivo"; // vivo
    public static final String HTEventLogin_Type_XIAOMI = "app_xiaomi";
    public static final String HTEventLogin_Type_Mobile = "app_mobile";
    public static final String HTEventLogin_Type_TWITTER = "app_twitter"; // 推特
    public static final String HTEventLogin_Type_GOOGLE = "app_google"; // 谷歌
    public static final String HTEventLogin_Type_OPPO = "app_oppo"; // OPPO
    public static final String HTEventLogin_Type_Try = "app_trylogin"; // 试玩
    public static final String HTEventLogin_Type_NAVER = "app_naver";
    public static final String HTEventLogin_Type_Tourist = "app_tourist";  // 游客登陆
    /**
     * Same value as HTEventLogin_Type_Tourist, so either constant logs the same login type.
     */
    public static final String HTEventLogin_Type_Vistor = "app_tourist";  // 游客登陆


    // 支付
    public static final String HTEventPay = "sdk_c_pay";

    public static final String HTEventPay_Type = "pay_type";
    public static final String HTEventPay_Type_GOOGLE = "googlePay";
    public static final String HTEventPay_Type_PAYPAL = "paypal";
    public static final String HTEventPay_Type_ONE_STORE = "oneStore";
    public static final String HTEventPay_Type_AL = "aliPay";
    public static final String HTEventPay_Type_WX = "wxPay";
    /**
     * These two are not final, so any code can reassign them at runtime and change what later logs
     * send.
     */
    public static String HTEventPay_Step = "payStep";
    public static String HTEventPay_Step_UpLoad = "uploadOrder";//上传去服务器

    public static final String HTEventPay_Amount = "pay_amount";

    public static final String HTEventPay_State = "pay_state";
    public static final String HTEventPay_State_Init = "init"; // 初始化
    public static final String HTEventPay_State_Order_Success = "ordersuccess";  // 订单成功
    public static final String HTEventPay_State_Order_Fail = "orderfail";  // 订单失败
    public static final String HTEventPay_State_Call_Success = "sdksuccess";  // 调用支付成功
    public static final String HTEventPay_State_Call_Fail = "sdkfail"; // 调用支付失败
    public static final String HTEventPay_State_Pay_Success = "paysuccess"; // 支付成功
    public static final String HTEventPay_State_Pay_Fail   = "payfail"; // 支付失败
    public static final String HTEventPay_State_Send_Success = "goodssuccess";  // 发货成功
    public static final String HTEventPay_State_Send_Fail = "goodsfail";  // 发货失败
    public static final String HTEventPay_State_Request_Own = "requestOwn";  // 自身定单请求是否成功
    public static final String HTEventPay_State_Request_Local = "requestLocal";  // 本地发货是否成功




    public static final String HTEventPay_Back = "pay_callback";


    public static final String HTEventPay_OrderId = "order_id"; // 订单id
    public static  final String HTEventPay_GoogleId = "google_id";
    public static  final String HTEventPay_OneStoreId = "OneStore_id";
    public static  final String HTEventPay_GOrderId =  "pay_google_order";

    public static final String HTEventShare = "sdk_c_share";
    public static final String HTEventShare_Back = "share_callback"; // y n
    public static final String HTEventShare_Type = "share_type";
    public static final String HTEventShare_State = "share_state"; // 分享结果
    public static final String HTEventShare_Pos = "share_pos";


    public static final String HTEventAD = "sdk_ad";

    public static final String HTEventAD_ID = "ad_placeid"; // 广告位id
    public static final String HTEventAD_Type = "sdk_ad_type"; // 广告类型
    public static final String HTEventAD_State = "ad_state";

    public static final String HTEventAD_Back = "ad_callback"; // y n
    public static final String HTEventAD_Channel = "ad_channel";
    public static final String HTEventAD_Pos = "ad_pos";
    public static final String HTEventAD_ECPM = "ecpm"; // 广告位价格


    public  static  final String  HTEventStartLogin = "sdk_startlogin";
    public  static  final String  HTEventStartLogin_CallBack = "start_callback";
    public  static  final String  HTEventStartLogin_View = "view";


    /**
     * Logs a track event with at most one property: a null or empty key leaves extra null rather
     * than an empty map, and value is stored as given, null included.
     */
    public static void htLogEventWithProperty(String name,String key,String value)
    {
        HTLog log = new HTLog();
        log.eventType = HTEventTypeTrack;
        log.eventName = name;
        if (!TextUtils.isEmpty(key)){
            log.extra = new HashMap<>();
            log.extra.put(key,value);
        }

        Map<String, Object> nativeData = new HashMap<String, Object>();
        nativeData.put("htlog", log);
        Action action = new Action("native-htlog", 0, nativeData);
        // The record goes to ActionCenter's native responses, not back to the caller; the method
        // returns nothing and gives the caller no result.
        ActionCenter.getInstance().dispatchActionToNatvieResponses(action);
    }
    /**
     * extra is stored as the same reference, null included, so later changes the caller makes to
     * that map show in the log object; pro is assigned only when non-null, so a null pro leaves
     * HTLog's own property value.
     */
    public static void htLogEvent(String name, Map<String, Object> extra, Map<String, Object> pro)
    {
        HTLog log = new HTLog();
        log.eventType = HTEventTypeTrack;
        log.eventName = name;
        log.extra = extra;
        if (pro != null){
            log.property = pro;
        }

        Map<String, Object> nativeData = new HashMap<String, Object>();
        nativeData.put("htlog", log);
        Action action = new Action("native-htlog", 0, nativeData);
        ActionCenter.getInstance().dispatchActionToNatvieResponses(action);
    }

    /**
     * Builds a user_add record with no event name, holding one key and an int boxed to Integer,
     * e.g. (HTUserPropertyNameTotalLogin, 1).
     */
    public static void htLogAddUserProperty(String key,int value)
    {
        HTLog log = new HTLog();
        log.eventType = HTEventTypeUserUserAdd;
        log.extra = new HashMap<>();

        log.extra.put(key,value);
        Map<String, Object> nativeData = new HashMap<String, Object>();
        nativeData.put("htlog", log);
        Action action = new Action("native-htlog", 0, nativeData);
        ActionCenter.getInstance().dispatchActionToNatvieResponses(action);
    }


    /**
     * Builds a user_set record with no event name; unlike htLogAddUserProperty the value is boxed
     * to Long, so a receiver reading extra must expect that type.
     */
    public static void htLogSetUserProperty(String key,long value)
    {
        HTLog log = new HTLog();
        log.eventType = HTEventTypeUserSet;
        log.extra = new HashMap<>();

        log.extra.put(key,value);
        Map<String, Object> nativeData = new HashMap<String, Object>();
        nativeData.put("htlog", log);
        Action action = new Action("native-htlog", 0, nativeData);
        ActionCenter.getInstance().dispatchActionToNatvieResponses(action);
    }

    /**
     * The same as htLogSetUserProperty except for the user_setOnce type; the value is boxed to
     * Long.
     */
    public static void htLogSetOnceUserProperty(String key,long value)
    {

        HTLog log = new HTLog();
        log.eventType = HTEventTypeUserSetOnce;
        log.extra = new HashMap<>();

        log.extra.put(key,value);

        Map<String, Object> nativeData = new HashMap<String, Object>();
        nativeData.put("htlog", log);
        Action action = new Action("native-htlog", 0, nativeData);
        ActionCenter.getInstance().dispatchActionToNatvieResponses(action);
    }


    /**
     * Sends the sdk_hook track event through response.replyActionToNative, not through
     * ActionCenter, so response must be non-null.
     */
    public static void htlogHook(ActionResponse response)
    {
        HTLog log = new HTLog();
        log.eventName = HTEventNameHook;
        log.eventType = HTEventTypeTrack;
        // extra is an empty map here, not null, unlike htLogEventWithProperty called with an empty
        // key.
        log.extra = new HashMap<String, Object>();

        Map<String, Object> nativeData = new HashMap<String, Object>();
        nativeData.put("htlog", log);

        response.replyActionToNative("native-htlog", 0, nativeData);
    }


}
