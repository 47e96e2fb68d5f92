/*
 * Describes a push-message detail request to the push-message host. It carries the game ID and a
 * template ID given by the caller.
 */
package com.lanbero.gamesdk.common.request.api;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.annotation.HttpRename;
import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

public class GetPushMessageApi implements IRequestServer, IRequestApi {

  @HttpRename("gameId")
  private String gameId = AppSDK.getInstance().getAppSDKConfig().GameID;
  @HttpRename("templateId")
  private String templateId;

  public GetPushMessageApi(String templateId) {
    this.templateId = templateId;
  }

  @Override
  public String getApi() {
    return "/push_message/v1/push_message/detail";
  }

  @Override
  public String getHost() {
    return RequestServerManager.getInstance().getPushMessageHost();
  }
}
