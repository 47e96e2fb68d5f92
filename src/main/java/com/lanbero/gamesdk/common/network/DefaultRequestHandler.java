/*
 * Turns an OkHttp response into the requested type with Gson, and maps timeout, connection and
 * JSON failures to IOExceptions carrying text from the Activity's string resources. The original
 * exception is kept as the cause.
 */
package com.lanbero.gamesdk.common.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.network.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;

/**
 * 默认请求处理：响应体按 Gson 解析成监听器的泛型类型，异常换成 http_* 提示语
 */
public final class DefaultRequestHandler implements IRequestHandler {

    private static final Gson GSON = new Gson();

    private final Activity mActivity;

    public DefaultRequestHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            // A non-2xx status never reaches Gson; a 404, for instance, becomes an IOException
            // whose message ends with (404).
            throw new IOException(mActivity.getString(R.string.http_response_error) + " (" + response.code() + ")");
        }
        String text = response.body().string();
        // A malformed body throws JsonParseException, which the caller then feeds to requestFail;
        // an empty body makes Gson return null, so the listener can receive null.
        return GSON.fromJson(text, type);
    }

    @Override
    public Exception requestFail(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new IOException(mActivity.getString(R.string.http_server_out_time), e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new IOException(mActivity.getString(R.string.http_network_error), e);
        }
        if (e instanceof JsonParseException) {
            return new IOException(mActivity.getString(R.string.http_data_explain_error), e);
        }
        // Anything else, including the status IOException above, passes through unchanged.
        return e;
    }
}
