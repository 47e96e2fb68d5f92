package com.lanbero.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The share module's path (the push message detail is in CoreRoutes): the game's share texts.
 * Records kept: "shares" ({gameId, shareTypeNameEn, shareTitle, shareLinkUrl}, put there by a test
 * or the start).
 */
public class ShareRoutes {

    static final String SHARE_INFO = "/capi/v1/share/app";

    public static void register(PlatformServer server) {
        server.on(SHARE_INFO, req -> {
            String gameId = req.param("gameId");
            if (CoreRoutes.isEmpty(gameId)) {
                return PlatformServer.error(10001, "gameId required");
            }
            List<Map<String, Object>> shares = new ArrayList<>();
            for (Map<String, Object> share : server.kept("shares")) {
                if (gameId.equals(String.valueOf(share.get("gameId")))) {
                    shares.add(share);
                }
            }
            return PlatformServer.ok(shares);
        });
    }
}
