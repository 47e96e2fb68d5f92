/*
 * Describes the create-payment-order endpoint. The host is read from the request server manager's
 * outer host server on every call, and the path is fixed; PayDialog.startPayment posts its order
 * JSON here.
 */
package com.alipay.f.kk;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class CreatePayOrderApi implements IRequestServer, IRequestApi {

    @Override
    public String getHost() {
         return RequestServerManager.getInstance().getOutHostServer().getHost();
    }

    @Override
    public String getApi() {
        return "/comb-pay-server/api/v1/order/pay/app";
    }
}
