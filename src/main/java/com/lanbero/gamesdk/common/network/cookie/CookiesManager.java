/*
 * OkHttp CookieJar that keeps cookies per host in memory only, so they are lost when the process
 * ends. Saving merges a response's cookies into the host's still-valid ones; loading returns only
 * unexpired cookies that match the URL.
 */
package com.lanbero.gamesdk.common.network.cookie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 内存中的 Cookie 管理：按主机保存服务器下发的 Cookie，请求时带上未过期且匹配的
 */
public class CookiesManager implements CookieJar {

    private final Map<String, List<Cookie>> mCookies = new ConcurrentHashMap<>();

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        List<Cookie> saved = new ArrayList<>();
        // Starting from loadForRequest drops expired cookies and those not matching this URL on
        // every save.
        for (Cookie old : loadForRequest(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                // Same name means replaced, ignoring path and domain: from [a=1, b=2], a response
                // setting a=3 leaves [b=2, a=3].
                if (cookie.name().equals(old.name())) {
                    replaced = true;
                }
            }
            if (!replaced) {
                saved.add(old);
            }
        }
        saved.addAll(cookies);
        mCookies.put(url.host(), saved);
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> cookies = mCookies.get(url.host());
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
