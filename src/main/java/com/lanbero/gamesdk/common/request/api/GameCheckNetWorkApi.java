/*
 * Describes a network-check request. Its path is the same as PlatFormCheckNetWorkApi's, so only
 * the host returned by getCheckNetWorHost tells the two apart.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class GameCheckNetWorkApi implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return "/network-monitor-server/api/v1/net";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getCheckNetWorHost();
    }
}
