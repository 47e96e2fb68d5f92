/*
 * Holds base hosts for three environments and endpoint path constants. The two log paths are final
 * and used by the log request classes, while the hosts and traffic callback paths are non-final
 * statics.
 */
package com.alipay.htlog;

public class UrlPaths {
    public static String devHost = "https://sapi-dev.example";
    public static String testHost = "https://sapi-test.example";
    public static String prodHost = "https://sapi.example";

    public static String trafficActivePath = "/external/api/v1/traffic/app/callback/active";
    public static String trafficPayPath = "/external/api/v1/traffic/app/callback/pay";
    public static String trafficRegisterPath = "/external/api/v1/traffic/app/callback/register";
    public static String trafficPayNotifyPath = "/external/api/v1/traffic/app/callback/pay/notify";

    // 日志组合接口
    public static final String combLogPath = "/htlog/api/v1/log/comb";
    public static final String promptlyLogPath = "/wxlog/api/v1/log/app/promptly";
}
