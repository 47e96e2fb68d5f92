/*
 * Builds a POST request whose body is the caller's text, sent with the JSON content type whatever
 * that text holds. The params handed in by the base request are not added.
 */
package com.lanbero.gamesdk.common.network.request;

import com.lanbero.gamesdk.common.network.lifecycle.ActivityLifecycle;
import com.lanbero.gamesdk.common.network.model.HttpHeaders;
import com.lanbero.gamesdk.common.network.model.HttpParams;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：请求体是调用方给的文本（JSON 或编码后的字符串）
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * With no body() call, an empty body is posted.
     */
    private String mBody = "";

    public PostRequest(ActivityLifecycle lifecycle) {
        super(lifecycle);
    }

    public PostRequest body(String body) {
        mBody = body;
        return this;
    }

    /**
     * Same as body(); the content type is JSON either way.
     */
    public PostRequest json(String json) {
        return body(json);
    }

    @Override
    String getMethod() {
        return "POST";
    }

    @Override
    Request createRequest(String url, HttpParams params, HttpHeaders headers) {
        // RequestBody.create encodes the string as UTF-8, following the charset in the media type.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(mBody, JSON));
        addHeaders(builder, headers);
        return builder.build();
    }
}
