/*
 * Builds the base URLs for each backend service and environment from one prefix. The constructor
 * puts the prefix in place of the placeholder "xxxxxxx" in each URL template. It stores the
 * results in public instance fields, which other code reads directly. The prefix itself goes into
 * a static field, so every instance shares it.
 */
package com.lanbero.gamesdk.common.request.api;

public class HostConst {

    /**
     * The placeholder that the URL templates contain. Field initializers run before the
     * constructor body, so it is set by the time the templates are filled in.
     */
    private final String tempPrefix = "xxxxxxx";

    /**
     * This field is static, though the constructor writes it through this. Building a second
     * HostConst with another prefix changes the value seen through every instance.
     */
    public static String HostPrefix;

    public String OUT_HOST_UC_PROD;
    public String OUT_HOST_UC_DEV  ;
    public String OUT_HOST_UC_TEST ;
    public String OUT_HOST_PAY_PROD;
    public String OUT_HOST_PAY_DEV ;
    public String OUT_HOST_PAY_TEST ;
    public String OUT_HOST_PLATFORM_PROD ;
    public String OUT_HOST_PLATFORM_DEV ;
    public String OUT_HOST_PLATFORM_TEST ;
    public String HOST_VOICE_PROD  ;
    public String HOST_VOICE_DEV  ;
    public String HOST_VOICE_TEST  ;
    public String Out_HOST_TEST   ;
    public String Out_HOST_PROD   ;
    public String Out_HOST_DEV   ;
    /**
     * The send-pay hosts follow the same pattern: dev shares the test template.
     */
    public String Out_PAY_SEND_TEST ;
    public String Out_PAY_SEND_PROD ;
    public String Out_PAY_SEND_DEV ;
    /**
     * The log, translate, customer and platform-network hosts have only PROD and TEST fields; none
     * has a DEV one.
     */
    public String OUT_HOST_HT_LOG_PROD ;
    public String OUT_HOST_HT_LOG_TEST ;
    public String OUT_HOST_TRANSLATE_PROD  ;
    public String OUT_HOST_TRANSLATE_TEST  ;
    public String URL_CUSTOMER   ;
    public String URL_CUSTOMER_TEST   ;
    public String URL_PLATFORM_NET_WORK   ;
    public String URL_PLATFORM_NET_WORK_TEST   ;
    public String OUT_HOST_NET_CHECK_PROD   ;
    public String OUT_HOST_NET_CHECK_TEST   ;
    public String OUT_HOST_NET_CHECK_DEV   ;
    public String OUT_HOST_PUSH_PROD   ;
    public String OUT_HOST_PUSH_TEST   ;
    public String OUT_HOST_PUSH_DEV   ;

    public HostConst(String prefix) {

        // Written first because every later line except the next reads the prefix back from this
        // field rather than from the parameter. Both hold the same value here.
        this.HostPrefix = prefix;
        this.OUT_HOST_UC_PROD = "https://xxxxxxx-ucenter-app-server.sdk-cloud.example".replace(tempPrefix, prefix);
        // The DEV and TEST templates are identical for this service and several others, so both
        // fields get the same URL.
        this.OUT_HOST_UC_DEV  = "https://xxxxxxx-ucenter-app-server-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_UC_TEST = "https://xxxxxxx-ucenter-app-server-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PAY_PROD = "https://xxxxxxx-pay-app-server.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PAY_DEV  = "https://xxxxxxx-pay-app-server-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PAY_TEST = "https://xxxxxxx-pay-app-server-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PLATFORM_PROD = "https://xxxxxxx-platform.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PLATFORM_DEV = "https://xxxxxxx-platform-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PLATFORM_TEST = "https://xxxxxxx-platform-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        // These three templates contain no placeholder, so replace returns them unchanged whatever
        // the prefix is.
        this.HOST_VOICE_PROD  = "https://speech-recognize-server.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.HOST_VOICE_DEV  =  "https://speech-recognize-server-dev.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.HOST_VOICE_TEST  =  "https://speech-recognize-server-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.Out_HOST_TEST   = "https://xxxxxxx-comb-platform-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.Out_HOST_PROD   = "https://xxxxxxx-comb-platform.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.Out_HOST_DEV   = "https://xxxxxxx-comb-platform-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.Out_PAY_SEND_TEST = "https://xxxxxxx-comb-sapi-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.Out_PAY_SEND_PROD = "https://xxxxxxx-comb-sapi.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.Out_PAY_SEND_DEV = "https://xxxxxxx-comb-sapi-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_HT_LOG_PROD = "https://xxxxxxx-platform-stat.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_HT_LOG_TEST = "https://xxxxxxx-platform-stat-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_TRANSLATE_PROD  = "https://xxxxxxx-sapi.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_TRANSLATE_TEST  = "https://xxxxxxx-sapi-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.URL_CUSTOMER   = "https://xxxxxxx-customer-service.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.URL_CUSTOMER_TEST   = "https://xxxxxxx-customer-service-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.URL_PLATFORM_NET_WORK   = "https://xxxxxxx-platform-net.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.URL_PLATFORM_NET_WORK_TEST   = "https://xxxxxxx-platform-net-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        // All three environments share one template here, so the net-check host is the same in
        // production, test and dev.
        this.OUT_HOST_NET_CHECK_PROD   = "https://xxxxxxx-combGameId-net.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_NET_CHECK_TEST   = "https://xxxxxxx-combGameId-net.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_NET_CHECK_DEV   = "https://xxxxxxx-combGameId-net.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PUSH_PROD   = "https://xxxxxxx-push-message.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        this.OUT_HOST_PUSH_TEST   = "https://xxxxxxx-push-message-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
        // Dev reuses the test push host.
        this.OUT_HOST_PUSH_DEV   = "https://xxxxxxx-push-message-test.sdk-cloud.example".replace(tempPrefix, this.HostPrefix);
    }

}
