/*
 * Called after fields become params and before the OkHttp request is built, so changes are made in
 * place.
 */
package com.lanbero.gamesdk.common.network.config;

import com.lanbero.gamesdk.common.network.model.HttpHeaders;
import com.lanbero.gamesdk.common.network.model.HttpParams;

/**
 * 请求拦截器：请求发出前可以修改参数和请求头
 */
public interface IRequestInterceptor {
    void intercept(String url, String method, HttpParams params, HttpHeaders headers);
}
