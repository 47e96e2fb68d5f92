/*
 * Describes a pay-config request to the pay server. It names the game, the platform and the app
 * package, plus the unique ID when stored SDK info exists.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.network.annotation.HttpRename;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.utils.Utils;

public class PayConfigApi implements IRequestServer, IRequestApi {

    @HttpRename("gameId")
    private String gameId = AppSDK.getInstance().getAppSDKConfig().GameID;
    @HttpRename("system")
    private String system = "android";
    @HttpRename("packageName")
    private String packageName = AppSDK.getInstance().getActContext().getPackageName();
    @HttpRename("uniqueID")
    private String uniqueID;

    public PayConfigApi() {
        // Reads the CombSdkInfo stored under "sdk_info". If none is found, uniqueID stays null.
        CombSdkInfo obj= Utils.getObjectByKey("sdk_info",CombSdkInfo.class);
        if (obj!=null){
            uniqueID=obj.getUniqueId();
        }
    }

    @Override
    public String getApi() {
        return  "/pay-app-server/api/v1/gameconfigs";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getPayServer().getHost();
    }
}
