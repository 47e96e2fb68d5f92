/*
 * Describes a request for the status of several switches at once. It goes to the same out-host
 * server that CodeBookApi and PostFacebookCodeApi use.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class GetSwitchesApi implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return "/comb-custom-switch-server/api/v1/switch/multi/status";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }
}
