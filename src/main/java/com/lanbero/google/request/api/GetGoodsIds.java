package com.lanbero.google.request.api;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

/**
 * The game's Google Play goods: each goods id with the price aliases the game uses for it.
 */
public class GetGoodsIds implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return "/comb-pay-server/api/v1/goods/google/" + AppSDK.getInstance().getAppSDKConfig().GameID;
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }
}
