package com.lanbero.google.request.api;

import com.lanbero.gamesdk.common.network.config.IRequestApi;
import com.lanbero.gamesdk.common.network.config.IRequestServer;
import com.lanbero.gamesdk.common.request.RequestServerManager;

/**
 * Translates a text into the target language; the body is sent by the caller.
 */
public class TranslationApi implements IRequestServer, IRequestApi {

    @Override
    public String getApi() {
        return "/translate-server/api/v1/translate";
    }

    @Override
    public String getHost() {
        return RequestServerManager.getInstance().getTranslateServer().getHost();
    }
}
