package com.lanbero.stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's login and real-name backend: issues a LoginData per login (visitor or
 * platform account), keeps the accounts and the login timestamps it issued, so that a token login
 * checks one of them, and takes the post-login info and the real-name submit for known accounts.
 * The login bodies are encoded with the game-init codebook; this stand-in reads the signed query.
 */
public class UserRoutes {

    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private final Map<String, Map<String, Object>> byUniqueId = new HashMap<>();
    private final Map<String, Map<String, Object>> byTimestamp = new HashMap<>();
    private long lastTimestamp;

    private final PlatformServer server;

    private UserRoutes(PlatformServer server) {
        this.server = server;
    }

    public static void register(PlatformServer s) {
        UserRoutes r = new UserRoutes(s);
        s.on("/comb-login-server/api/v1/login/app", r::login);
        s.on("/comb-login-server/api/v1/login/token", r::tokenLogin);
        s.on("/comb-login-server/api/v1/user/login/info", r::loginInfo);
        s.on("/ucenter-app-server/api/v1/account/name/check", r::realName);
    }

    private synchronized Object login(PlatformServer.Request req) {
        String tp = req.param("tp");
        String accountId = "app-facebook".equals(tp) ? req.param("fbUserId")
                : "app-google".equals(tp) ? req.param("googleUserId") : req.param("deviceId");
        if (tp == null || accountId == null || accountId.isEmpty()) {
            return PlatformServer.error(10016, "tp and account id are required");
        }
        Map<String, Object> sdkInfo = accounts.get(tp + ":" + accountId);
        boolean isNew = sdkInfo == null;
        if (isNew) {
            sdkInfo = new HashMap<>();
            sdkInfo.put("uniqueId", String.valueOf(100000 + accounts.size()));
            sdkInfo.put("loginTp", tp);
            sdkInfo.put("realName", false);
            sdkInfo.put("originalChannel", "stub");
            accounts.put(tp + ":" + accountId, sdkInfo);
            byUniqueId.put((String) sdkInfo.get("uniqueId"), sdkInfo);
        }
        sdkInfo.put("isNewUser", isNew);
        lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis());
        byTimestamp.put(String.valueOf(lastTimestamp), sdkInfo);
        Map<String, Object> user = new HashMap<>();
        user.put("timestamp", lastTimestamp);
        Map<String, Object> data = new HashMap<>();
        data.put("combUser", user);
        data.put("combSdkInfo", sdkInfo);
        data.put("envCombSdkInfo", sdkInfo);
        return PlatformServer.ok(data);
    }

    private synchronized Object tokenLogin(PlatformServer.Request req) {
        String timestamp = req.param("timestamp");
        if (timestamp == null) {
            return PlatformServer.error(10018, "timestamp is required");
        }
        return PlatformServer.ok(byTimestamp.containsKey(timestamp));
    }

    private synchronized Object loginInfo(PlatformServer.Request req) {
        Object uniqueId = req.bodyMap().get("uniqueId");
        if (!byUniqueId.containsKey(uniqueId)) {
            return PlatformServer.error(10048, "unknown uniqueId");
        }
        server.kept("loginInfo").add(req.bodyMap());
        return PlatformServer.ok(true);
    }

    private synchronized Object realName(PlatformServer.Request req) {
        Map<String, Object> body = req.bodyMap();
        Map<String, Object> sdkInfo = byUniqueId.get(body.get("uniqueId"));
        String idCard = (String) body.get("idCard");
        if (sdkInfo == null || body.get("name") == null || idCard == null || idCard.length() != 18) {
            return PlatformServer.error(10049, "uniqueId, name and idCard are required");
        }
        sdkInfo.put("realName", true);
        sdkInfo.put("birthday", idCard.substring(6, 14));
        return PlatformServer.ok("");
    }
}
