/*
 * Describes the ad-config endpoint: a fixed path on the platform host, resolved for the current
 * environment on each getHost() call. It holds the caller's key and the game id read from the SDK
 * config.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

/**
 * The game's ad placements stored under one config key: placementId -> ad type.
 */
public class AdConfigApi implements IRequestServer, IRequestApi {
    private String key;
    /**
     * Read from the SDK config when the object is constructed, so the SDK must be set up first.
     */
    private String gameId = AppSDK.getInstance().getAppSDKConfig().GameID;

    public AdConfigApi(String key) {
        this.key = key;
    }

    @Override
    public String getApi() {
        return "/capi/v1/ad/config";
    }

    @Override
    public String getHost() {
        // Goes through RequestServerManager each time, so the environment and server override in
        // force at call time apply.
        return RequestServerManager.getInstance().getOutPlatformServer().getHost();
    }
}
