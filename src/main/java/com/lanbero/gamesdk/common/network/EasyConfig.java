/*
 * Builder-style holder of the HTTP settings that becomes the process-wide configuration only when
 * into() runs. Setters return this for chaining; getInstance() is null until into() has been
 * called, and a later into() replaces the installed configuration.
 */
package com.lanbero.gamesdk.common.network;

import com.lanbero.gamesdk.common.network.config.IRequestHandler;
import com.lanbero.gamesdk.common.network.config.IRequestInterceptor;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.network.cookie.CookiesManager;

import okhttp3.OkHttpClient;

/**
 * 网络请求全局配置，into() 之后生效
 */
public final class EasyConfig {

    /**
     * volatile so a configuration installed on one thread is seen by requests started on others.
     */
    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private CookiesManager mCookiesManager;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private IRequestInterceptor mInterceptor;
    /**
     * Retry count and delay start at 0, which turns off timeout retries.
     */
    private int mRetryCount;
    private long mRetryTime;

    public static EasyConfig getInstance() {
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /**
     * The client is fixed at construction; only with() creates instances.
     */
    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setCookiesManager(CookiesManager cookiesManager) {
        mCookiesManager = cookiesManager;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        mRetryCount = count;
        return this;
    }

    public EasyConfig setRetryTime(long millis) {
        mRetryTime = millis;
        return this;
    }

    public void into() {
        // Stores this object itself, so setters called on it later still change the live
        // configuration.
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public IRequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public long getRetryTime() {
        return mRetryTime;
    }
}
