/*
 * Shared constants: string keys for user, account-list, SDK, device-id and agreement-check data,
 * request codes built as offsets from one base, and three event names.
 */
package com.lanbero.gamesdk.common.utils;

public class CommonConst {

    public static final String CONST_KEY_USER_INFO = "userinfo";
    public static final String CONST_KEY_ALL_USER = "allInfo";
    public static final String CONST_KEY_SDK_INFO = "sdk_info";
    public static final String CONST_KEY_SDK_LAST_INFO = "sdk_last_info";
    public static final String CONST_KEY_DISTINCT_ID = "distinctId";
    public static final String CONST_DEVICE_ID = "AndroidDeviceID";
    public static final String CONST_UDID = "udid";

    public static final String CONST_AGREE_CHECK_STATUS = "CheckStatus";

    /**
     * Every request code is this base plus a distinct offset, e.g. QQ is 10010 and WeChat 10011;
     * the base itself and offsets 10 through 19 and 33 are taken, so a new code needs another
     * offset to stay unique.
     */
    public static final int COMMON_PERMISSION_CODE = 10000;//权限申请
    public static final int WECHAT_PERMISSION_CODE = COMMON_PERMISSION_CODE + 11;//微信
    public static final int QQ_PERMISSION_CODE = COMMON_PERMISSION_CODE + 10;//QQ
    public static final int VOICE_PERMISSION_CODE = COMMON_PERMISSION_CODE + 12;
    public  static final int DOWNLOAD_PERMISSION_CODE = COMMON_PERMISSION_CODE+13;//下载
    public  static final int COPY_FILE_PERMISSION_CODE = COMMON_PERMISSION_CODE+14;//复制到相册
   public static final int GET_OLD_SDK_UDID_PERMISSION_CODE = COMMON_PERMISSION_CODE +15;//获取原先udid权限
    /**
     * This code and the ones after it come from the same range as the permission codes, so none of
     * them can share a value with those.
     */
    public static final int GOOGLE_LOGIN_REQUEST_CODE = COMMON_PERMISSION_CODE +16;//google登录请求
    public static final int MOVE_PHOTO_TO_ALBUM_CODE = COMMON_PERMISSION_CODE +17;//移动图片到相册
    public static final int GET_PHONE_STATE_PERMISSION_CODE = COMMON_PERMISSION_CODE +18;//获取手机状态权限
    public static final int REQUEST_PHONE_STATE = COMMON_PERMISSION_CODE + 19;//请求手机状态
    public static final int REQUEST_PHOTO_PERMISSION_CODE = COMMON_PERMISSION_CODE+33;//请求相册权限


    /**
     * sdk_login is the same string as HTLogUtils.HTEventNameLoginSuccess and HTEventLoginIn.
     */
    public static final String SDK_LOGIN = "sdk_login";
    public static final String PURCHASE = "purchase";
    public static final String FIRST_OPEN = "first_open";



}
