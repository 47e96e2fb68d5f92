/*
 * Picks the host for each backend service from HostConst. The choice follows the SDK config's env
 * value unless the system property lanbero.server is set, in which case every service gets that
 * value. A lazily created singleton holds the HostConst. The IRequestServer getters return lambdas
 * that choose only when getHost() is called, while the String getters choose at once.
 */
package com.lanbero.gamesdk.common.request;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.api.HostConst;

/**
 * 各服务的主机地址：按 AppSDKConfig.env（0 正式，1 测试，2 开发）从 HostConst 中选取；
 * 系统属性 lanbero.server 有值时，所有主机都换成它（指向本机的替身服务器）
 */
public class RequestServerManager {

    /** HostConst 模板中占位符换成的主机前缀 */
    private static final String HOST_PREFIX = "selbeza";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RequestServerManager sInstance;

    private final HostConst mHostConst = new HostConst(HOST_PREFIX);

    public static RequestServerManager getInstance() {
        if (sInstance == null) {
            synchronized (RequestServerManager.class) {
                // Checked again under the lock so two threads racing past the first check create
                // only one instance.
                if (sInstance == null) {
                    sInstance = new RequestServerManager();
                }
            }
        }
        return sInstance;
    }

    private String select(String prod, String test, String dev) {
        // Read on every call, so setting or clearing the property takes effect on the next host
        // lookup.
        String server = System.getProperty("lanbero.server");
        if (server != null && !server.isEmpty()) {
            return server;
        }
        int env = AppSDK.getInstance().getAppSDKConfig().env;
        // Values other than 1 and 2, 0 included, give the production host; for example env 2 picks
        // dev and env 5 picks prod.
        return env == 1 ? test : env == 2 ? dev : prod;
    }

    public IRequestServer getOutHostServer() {
        // The lambda defers select() to each getHost() call, so an env change or the system
        // property applies to requests made afterwards.
        return () -> select(mHostConst.Out_HOST_PROD, mHostConst.Out_HOST_TEST, mHostConst.Out_HOST_DEV);
    }

    public IRequestServer getOutPlatformServer() {
        return () -> select(mHostConst.OUT_HOST_PLATFORM_PROD, mHostConst.OUT_HOST_PLATFORM_TEST, mHostConst.OUT_HOST_PLATFORM_DEV);
    }

    public IRequestServer getPayServer() {
        return () -> select(mHostConst.OUT_HOST_PAY_PROD, mHostConst.OUT_HOST_PAY_TEST, mHostConst.OUT_HOST_PAY_DEV);
    }

    public IRequestServer getOutSendPayServer() {
        return () -> select(mHostConst.Out_PAY_SEND_PROD, mHostConst.Out_PAY_SEND_TEST, mHostConst.Out_PAY_SEND_DEV);
    }

    public IRequestServer getTranslateServer() {
        // The third argument is the value chosen for env 2.
        return () -> select(mHostConst.OUT_HOST_TRANSLATE_PROD, mHostConst.OUT_HOST_TRANSLATE_TEST, mHostConst.OUT_HOST_TRANSLATE_TEST);
    }

    public IRequestServer getHTLogServer() {
        return () -> select(mHostConst.OUT_HOST_HT_LOG_PROD, mHostConst.OUT_HOST_HT_LOG_TEST, mHostConst.OUT_HOST_HT_LOG_TEST);
    }

    public String getCheckNetWorHost() {
        // Unlike the IRequestServer getters, this returns a host fixed at call time.
        return select(mHostConst.OUT_HOST_NET_CHECK_PROD, mHostConst.OUT_HOST_NET_CHECK_TEST, mHostConst.OUT_HOST_NET_CHECK_DEV);
    }

    public String getPlatformNetWorkHost() {
        return select(mHostConst.URL_PLATFORM_NET_WORK, mHostConst.URL_PLATFORM_NET_WORK_TEST, mHostConst.URL_PLATFORM_NET_WORK_TEST);
    }

    public String getPushMessageHost() {
        return select(mHostConst.OUT_HOST_PUSH_PROD, mHostConst.OUT_HOST_PUSH_TEST, mHostConst.OUT_HOST_PUSH_DEV);
    }

    public String getCustomerHost() {
        return select(mHostConst.URL_CUSTOMER, mHostConst.URL_CUSTOMER_TEST, mHostConst.URL_CUSTOMER_TEST);
    }
}
