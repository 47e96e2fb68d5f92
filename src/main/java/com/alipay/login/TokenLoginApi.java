package com.alipay.login;

import com.lanbero.gamesdk.common.utils.Utils;

import java.util.Map;

/**
 * Checks the cached login (its timestamp) with the server; the answer is true while it is valid.
 */
public class TokenLoginApi extends LoginApi {

    public TokenLoginApi(Map<String, Object> params) {
        super(params);
    }

    @Override
    public String getApi() {
        return Utils.signUrl("/comb-login-server/api/v1/login/token", params);
    }
}
