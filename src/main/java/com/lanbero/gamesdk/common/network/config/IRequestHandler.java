/*
 * If requestSucceed throws, BaseRequest passes that exception through requestFail before the
 * listener sees it.
 */
package com.lanbero.gamesdk.common.network.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求处理策略：把响应转成监听器要的类型，把异常转成给用户看的异常
 */
public interface IRequestHandler {
    Object requestSucceed(Response response, Type type) throws Exception;

    Exception requestFail(Exception e);
}
