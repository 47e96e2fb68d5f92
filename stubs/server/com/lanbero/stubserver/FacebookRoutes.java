package com.lanbero.stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Facebook module's path: the sync of the Facebook user's info (PostFacebookCodeApi).
 * Records kept: "fbProfiles" (the Facebook account's name and picture as the platform reads them
 * from Facebook; the last one answers, the local account's to start with, a test may add one)
 * and "fbSyncs" (what the SDK sent).
 */
public class FacebookRoutes {

    static final String SYNC_FB_INFO = "/comb-login-server/api/v1/user/sync_facebook_info";

    public static void register(PlatformServer server) {
        Map<String, Object> local = new LinkedHashMap<>();
        local.put("userName", "Local Player");
        local.put("userIcon", server.url() + "/files/facebook_icon.png");
        server.kept("fbProfiles").add(local);
        server.on(SYNC_FB_INFO, req -> {
            Map<String, Object> body = req.bodyMap();
            for (String name : new String[]{"gameId", "fbAccessToken", "sign"}) {
                if (body.get(name) == null || String.valueOf(body.get(name)).isEmpty()) {
                    return PlatformServer.error(10001, "gameId, fbAccessToken and sign required");
                }
            }
            server.kept("fbSyncs").add(body);
            List<Map<String, Object>> profiles = server.kept("fbProfiles");
            return PlatformServer.ok(profiles.get(profiles.size() - 1));
        });
    }
}
