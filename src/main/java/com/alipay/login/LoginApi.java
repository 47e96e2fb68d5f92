package com.alipay.login;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.Map;

/**
 * Login request (platform and visitor logins); the API path carries a signature computed over the
 * params, the body carries the encoded params.
 */
public class LoginApi implements IRequestServer, IRequestApi {

    Map<String, Object> params;

    public LoginApi(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }

    @Override
    public String getApi() {
        return Utils.signUrl("/comb-login-server/api/v1/login/app", params);
    }
}
