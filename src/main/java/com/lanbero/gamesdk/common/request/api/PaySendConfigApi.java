/*
 * Describes a pay-notify request to the send-pay server, with a path that ends in the game ID.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class PaySendConfigApi implements IRequestServer, IRequestApi {


    public PaySendConfigApi() {
    }

    @Override
    public String getApi() {
        // The game ID is read on each call, so the path follows the current config, not the one at
        // construction.
        return  "/comb-pay-server/api/v1/order/notify/app/google/sub/" + AppSDK.getInstance().getAppSDKConfig().GameID;
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutSendPayServer().getHost();
    }
}
