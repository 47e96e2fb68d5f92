/*
 * Describes the order-status endpoint. getHost reads the pay server's host from the request server
 * manager on each call, while getApi always returns the same fixed path.
 */
package com.alipay.f.kk;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

/**
 * @desc : the order status
 */
public class OrderStatusApi implements IRequestServer,IRequestApi{

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getPayServer().getHost();
    }

    @Override
    public String getApi() {
        return "/pay-app-server/api/v1/order/status";
    }
}
