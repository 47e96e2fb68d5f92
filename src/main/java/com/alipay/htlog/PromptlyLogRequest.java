/*
 * Describes the immediate-log endpoint: the host comes from the log server entry and the path is
 * the promptly path signed with the supplied params through Utils.signUrl. When params is null,
 * getApi returns null.
 */
package com.alipay.htlog;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.Map;

public class PromptlyLogRequest implements IRequestServer, IRequestApi {

    public Map params;

    public PromptlyLogRequest(Map params) {
        this.params = params;
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getHTLogServer().getHost();
    }

    @Override
    public String getApi() {
        return params != null ? Utils.signUrl(UrlPaths.promptlyLogPath, params) : null;
    }
}
