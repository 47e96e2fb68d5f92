/*
 * Describes the account real-name check request: getApi supplies its path and getHost supplies the
 * host, so one object answers both request interfaces.
 */
package com.lanbero.realname.request;

import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.utils.Utils;

public class CheckRealNameApi implements IRequestServer, IRequestApi {


    private String uniqueId;

    public CheckRealNameApi() {

        UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
        if (userInfo == null) {
            uniqueId = "";
        }

    }

    @Override
    public String getApi() {
        return "/ucenter-app-server/api/v1/account/name/check";
    }

    @Override
    public String getHost() {
        // The out-host server is looked up on each call rather than stored, so a change made
        // through RequestServerManager applies to later requests.
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }
}
