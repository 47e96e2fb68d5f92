/*
 * Describes the combined-log endpoint for the HTTP client: the host comes from the shared log
 * server entry and the path is UrlPaths.combLogPath.
 */
package com.alipay.htlog;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class LogCombRequest implements IRequestServer, IRequestApi {

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getHTLogServer().getHost();
    }

    @Override
    public String getApi() {
        return UrlPaths.combLogPath;
    }
}
