package com.alipay.login;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.Map;

/**
 * Checks the cached login (its timestamp) with the server; the answer is true while it is valid.
 */
public class TokenLoginApi implements IRequestServer, IRequestApi {

    private Map<String, Object> params;

    public TokenLoginApi(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }

    @Override
    public String getApi() {
        return Utils.signUrl("/comb-login-server/api/v1/login/token", params);
    }
}
