package com.lanbero.gamesdk.common.network.config;

/**
 * 请求服务器：接口对象实现它时，请求发往它给出的主机
 */
public interface IRequestServer {
    /** 主机地址，例如 https://example.com */
    String getHost();
}
