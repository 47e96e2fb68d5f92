/*
 * Runs one HTTP call per request(): the URL is a host plus the api path, the api object's non-null
 * instance fields become parameters, the global interceptor may edit parameters and headers, and
 * the subclass builds the OkHttp request. The call runs asynchronously; the installed
 * IRequestHandler parses the response or maps the error, and the outcome is posted to the main
 * thread. EasyConfig.into() must have run first, since every step reads the installed config.
 */
package com.lanbero.gamesdk.common.network.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lanbero.gamesdk.common.network.EasyConfig;
import com.lanbero.gamesdk.common.network.annotation.HttpRename;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestInterceptor;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.network.lifecycle.ActivityLifecycle;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.network.model.HttpHeaders;
import com.lanbero.gamesdk.common.network.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求基类：主机取自接口对象（IRequestServer）或全局配置，接口对象的字段作为参数，
 * 响应按监听器的泛型类型解析后在主线程回调
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseRequest<?>> {

    /**
     * Checked when a callback is about to run; a null lifecycle means callbacks always run.
     */
    private final ActivityLifecycle mLifecycle;
    private IRequestApi mRequestApi;
    /**
     * Timeouts already retried for this request; it is only incremented, so it counts across all
     * attempts.
     */
    private int mRetryCount;

    BaseRequest(ActivityLifecycle lifecycle) {
        mLifecycle = lifecycle;
    }

    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    /** 按参数和请求头生成 OkHttp 请求 */
    abstract Request createRequest(String url, HttpParams params, HttpHeaders headers);

    abstract String getMethod();

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        // An api object implementing IRequestServer picks its own host; otherwise
        // config.getServer() must have been set.
        String host = mRequestApi instanceof IRequestServer
                ? ((IRequestServer) mRequestApi).getHost() : config.getServer().getHost();
        // Plain concatenation with no separator, so the host or the path must supply the slash.
        String url = host + mRequestApi.getApi();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        try {
            // Subclass fields are put first; a superclass field with the same parameter name
            // overwrites the value but keeps the first position in the linked map.
            for (Class<?> cls = mRequestApi.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    // Synthetic fields, such as an inner class's reference to its enclosing
                    // instance, are not parameters.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(mRequestApi);
                    if (value != null) {
                        HttpRename rename = field.getAnnotation(HttpRename.class);
                        params.put(rename != null ? rename.value() : field.getName(), value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // No call is made; the listener still gets the mapped error on the main thread.
            deliverFail(listener, e);
            return;
        }
        IRequestInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) {
            interceptor.intercept(url, getMethod(), params, headers);
        }
        Request request = createRequest(url, params, headers);
        enqueue(config.getClient().newCall(request), listener, getType(listener));
    }

    private void enqueue(Call call, OnHttpListener<?> listener, Type type) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Object result;
                try {
                    result = EasyConfig.getInstance().getHandler().requestSucceed(response, type);
                } catch (Exception e) {
                    deliverFail(listener, e);
                    return;
                } finally {
                    // Runs after the catch branch has reported, closing the response on both
                    // paths.
                    response.close();
                }
                post(() -> ((OnHttpListener<Object>) listener).onSucceed(result));
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                EasyConfig config = EasyConfig.getInstance();
                // 超时按配置的次数和间隔重试
                if (e instanceof SocketTimeoutException && mRetryCount < config.getRetryCount()) {
                    // Example: with retry count 2, a call that keeps timing out runs three times;
                    // the third timeout finds 2 < 2 false and fails. Timeouts while reading the
                    // body in onResponse are not retried.
                    mRetryCount++;
                    // A Call runs only once, so the retry enqueues a clone after the delay;
                    // retries go on even if the Activity is destroyed.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> enqueue(call.clone(), listener, type), config.getRetryTime());
                    return;
                }
                deliverFail(listener, e);
            }
        });
    }

    private void deliverFail(OnHttpListener<?> listener, Exception e) {
        Exception error = EasyConfig.getInstance().getHandler().requestFail(e);
        post(() -> listener.onFail(error));
    }

    /** 在主线程回调；绑定的 Activity 已销毁时不再回调 */
    void post(Runnable runnable) {
        // The lifecycle check happens when the runnable runs, so if the bound Activity is
        // destroyed by then, the listener gets neither onSucceed nor onFail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLifecycle == null || !mLifecycle.isDestroyed()) {
                runnable.run();
            }
        });
    }

    /** 监听器实现 OnHttpListener 时给出的泛型类型；取不到（如 HttpCallback<T>）时为 Object，Gson 解析成 LinkedTreeMap */
    private static Type getType(Object listener) {
        // Only interfaces declared directly on each class are checked, so a listener reached
        // through a sub-interface of OnHttpListener falls back to Object.
        for (Class<?> cls = listener.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
        }
        return Object.class;
    }

    static void addHeaders(Request.Builder builder, HttpHeaders headers) {
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            // header() replaces any earlier value under the same name.
            builder.header(entry.getKey(), entry.getValue());
        }
    }
}
