/*
 * Plain public fields with defaults and no logic; any code holding the instance reads and writes
 * them directly.
 */
package com.lanbero.gamesdk.common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK-wide settings, filled by startSDK, game-init and the login flow.
 */
public class AppSDKConfig {

    /**
     * SdkVersion starts as 1.0.0 and BuildTime as an empty string; the id, version and URL strings
     * below start null until set.
     */
    public String SdkVersion = "1.0.0";

    public String BuildTime = "";

    public String AndroidID;

    public String OAID;

    public String GAID;

    public String GameVersion;

    public String GameID;

    public String mComGameID;

    public String GameTp;

    public String GameUrl;

    public String AppVersion;

    public String ClientVersion;

    public String Channel;

    public String GameOriginChannel;

    public String WeChatAppID;

    public String QQAppID;

    public String OneKeyAppID;

    public String Key;

    public String UmengAppID;

    public String UmengChannel;

    public String HsdkVersion;

    public String GoogleClientID;

    /** 0 = prod, 1 = test, 2 = dev. */
    public int env = 0;

    /** 1 = US. */
    public int ServerArea = 0;

    /** 0 none, 1 game check, 2 platform check, 3 both. */
    public int NetWorkCheckState = 0;

    public int mNotchHeight = 0;

    /**
     * Starts at 18; the three flags below start false.
     */
    public int AddictionAge = 18;

    public boolean useCustomProtocol = false;

    public boolean isReadSDCardUdid = false;

    public boolean AccountStateCanToken = false;

    /**
     * Starts as an empty mutable map, so it can be filled without a null check.
     */
    public Map<String, Object> mConversionDataMap = new HashMap<>();
}
