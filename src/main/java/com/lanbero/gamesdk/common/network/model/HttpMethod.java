/*
 * Lists the request methods; only GET is defined.
 */
package com.lanbero.gamesdk.common.network.model;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET
}
