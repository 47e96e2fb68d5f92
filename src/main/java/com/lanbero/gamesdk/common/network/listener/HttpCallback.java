/*
 * Forwards each result or error unchanged to the wrapped listener, and drops both when that
 * listener is null.
 */
package com.lanbero.gamesdk.common.network.listener;

/**
 * 包装另一个监听器，把结果原样交给它
 */
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener<T> mListener;

    public HttpCallback(OnHttpListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onSucceed(T result) {
        if (mListener != null) {
            mListener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }
}
