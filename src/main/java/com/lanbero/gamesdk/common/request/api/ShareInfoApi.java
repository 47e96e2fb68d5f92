/*
 * Describes the share-info endpoint: a fixed path on the platform host of the current environment,
 * plus the game id read from the SDK config.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

/**
 * The game's share texts: a list of {shareTypeNameEn, shareTitle, shareLinkUrl}.
 */
public class ShareInfoApi implements IRequestServer, IRequestApi {
    /**
     * Read at construction, so the SDK config must already hold the game id.
     */
    private String gameId = AppSDK.getInstance().getAppSDKConfig().GameID;

    @Override
    public String getApi() {
        return "/capi/v1/share/app";
    }

    @Override
    public String getHost() {
        // Resolved on each call through RequestServerManager, so env changes apply.
        return RequestServerManager.getInstance().getOutPlatformServer().getHost();
    }
}
