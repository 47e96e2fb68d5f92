/*
 * Describes a request whose path is run through Utils.signInitUrl on every getApi call. Its host
 * comes from the out-host server held by RequestServerManager.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.utils.Utils;

public class CodeBookApi implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return Utils.signInitUrl("/comb-login-server/api/v1/login/crypt/mix");
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }
}
