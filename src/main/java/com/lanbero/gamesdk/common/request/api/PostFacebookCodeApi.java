/*
 * Describes a request that syncs Facebook user info to the login server. It reaches that server
 * through the same out-host server as CodeBookApi and GetSwitchesApi.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class PostFacebookCodeApi implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return "/comb-login-server/api/v1/user/sync_facebook_info";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }
}
