package com.lanbero.google.request.api;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

/**
 * Uploads the Google Play install referrer of this install; the body is sent by the caller.
 */
public class UpGoogleReferenceApi implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return "/comb-login-server/api/v1/user/google_referrer";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }
}
