/*
 * Describes the platform-side network check. It uses the same path as GameCheckNetWorkApi but
 * takes its host from getPlatformNetWorkHost.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class PlatFormCheckNetWorkApi implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return "/network-monitor-server/api/v1/net";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getPlatformNetWorkHost();
    }
}
