/*
 * Describes the order-creation request. The constructor copies gameId, content, sign and timestamp
 * out of a parameter map, getApi puts them into the query string of the order-create path, and
 * getHost takes the host from the shared server manager's out-host server.
 */
package com.lanbero.pay.request;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

import java.util.Map;

public class CreateBasicOrderApi implements IRequestServer, IRequestApi {

    String combGameId;
    String content;
    String sign;
    String timestamp;

    /**
     * A missing key leaves its field null, and getApi then writes that field as the text null.
     */
    public CreateBasicOrderApi(Map<String ,Object> params) {
        this.combGameId = (String) params.get("gameId");
        this.content = (String) params.get("content");
        this.sign = (String) params.get("sign");
        this.timestamp = (String) params.get("timestamp");
    }

    @Override
    public String getApi() {
        return "/comb-pay-server/api/v1/order/create?gameId=" + combGameId + "&content=" + content + "&sign=" + sign + "&timestamp=" + timestamp;
    }


    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getOutHostServer().getHost();
    }
}
