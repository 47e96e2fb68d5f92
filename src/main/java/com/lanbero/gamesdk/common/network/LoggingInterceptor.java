/*
 * Logs twice per call, around chain.proceed, so a request line without a matching status line
 * means the call failed or has not finished; exceptions from proceed pass through without logging.
 */
package com.lanbero.gamesdk.common.network;

import androidx.annotation.NonNull;

import com.lanbero.gamesdk.common.logs.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调试用：打印每个请求的方式、地址和响应码
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url());
        return response;
    }
}
