package com.lanbero.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad config path: the placements kept under "adPlacements" ({key, placementId, adType}) for
 * the config key asked for, as placementId -> adType. The platform starts with one rewarded video
 * and one interstitial placement under "appLovinAndroidAdId"; a test may change them.
 */
public class AdRoutes {

    static final String AD_CONFIG = "/capi/v1/ad/config";

    public static void register(PlatformServer server) {
        server.kept("adPlacements").add(placement("appLovinAndroidAdId", "reward_video_1", "reward_video"));
        server.kept("adPlacements").add(placement("appLovinAndroidAdId", "interstitial_1", "interstitial"));
        server.on(AD_CONFIG, req -> {
            String key = req.param("key");
            if (CoreRoutes.isEmpty(key) || CoreRoutes.isEmpty(req.param("gameId"))) {
                return PlatformServer.error(10001, "key and gameId required");
            }
            Map<String, Object> adTypes = new LinkedHashMap<>();
            for (Map<String, Object> p : server.kept("adPlacements")) {
                if (key.equals(p.get("key"))) {
                    adTypes.put((String) p.get("placementId"), p.get("adType"));
                }
            }
            return PlatformServer.ok(adTypes);
        });
    }

    private static Map<String, Object> placement(String key, String placementId, String adType) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("key", key);
        p.put("placementId", placementId);
        p.put("adType", adType);
        return p;
    }
}
