/*
 * Describes a request whose host is RequestServerManager's outer server and whose path is fixed;
 * unlike LoginApi's path, it carries no signature.
 */
package com.alipay.login;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

/**
 * Uploads the post-login info (package name, uniqueId, age) after every login.
 */
public class PostLoginInfoApi implements IRequestServer, IRequestApi {

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }

    @Override
    public String getApi() {
        return "/comb-login-server/api/v1/user/login/info";
    }
}
