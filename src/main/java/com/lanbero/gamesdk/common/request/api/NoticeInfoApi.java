/*
 * Describes a notice request to the out-platform server. It carries the caller's tp, p1, p2 and p3
 * plus the game ID.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class NoticeInfoApi implements IRequestServer, IRequestApi {
    private int tp;
    private String p1;
    private String p2;
    private String p3;
    private String gameId;


    public NoticeInfoApi(int tp, String p1, String p2, String p3) {
        this.tp = tp;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        // Taken from the SDK config at construction rather than as a field default, so it stays
        // fixed for the life of this request.
        this.gameId = AppSDK.getInstance().getAppSDKConfig().GameID;
    }

    @Override
    public String getApi() {
        return  "/capi/v1/notice/app";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutPlatformServer().getHost();
    }
}
