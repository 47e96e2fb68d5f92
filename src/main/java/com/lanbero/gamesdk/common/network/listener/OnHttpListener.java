package com.lanbero.gamesdk.common.network.listener;

/**
 * 请求回调，在主线程回调；T 是响应按 Gson 解析成的类型
 */
public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
