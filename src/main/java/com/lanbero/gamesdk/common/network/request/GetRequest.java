/*
 * Builds a GET request for the BaseRequest pipeline, adding every parameter to the URL's query
 * string and no body.
 */
package com.lanbero.gamesdk.common.network.request;

import com.lanbero.gamesdk.common.network.lifecycle.ActivityLifecycle;
import com.lanbero.gamesdk.common.network.model.HttpHeaders;
import com.lanbero.gamesdk.common.network.model.HttpParams;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求：参数拼到查询串
 */
public final class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(ActivityLifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    String getMethod() {
        return "GET";
    }

    @Override
    Request createRequest(String url, HttpParams params, HttpHeaders headers) {
        // HttpUrl.get throws IllegalArgumentException for a URL that is not valid http or https.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            // Values are turned into text with String.valueOf, so a null value becomes "null";
            // addQueryParameter percent-encodes both key and value.
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        addHeaders(builder, headers);
        return builder.build();
    }
}
