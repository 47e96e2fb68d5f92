package com.lanbero.gamesdk.common.network.config;

/**
 * 请求接口：实现类的非静态字段作为请求参数
 */
public interface IRequestApi {
    /** 请求路径（可带查询串） */
    String getApi();
}
