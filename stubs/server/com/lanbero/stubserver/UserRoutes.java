package com.lanbero.stubserver;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's login and real-name backend: issues a LoginData per login (visitor or
 * platform account), keeps the accounts and the login timestamps it issued, so that a token login
 * checks one of them, keeps the post-login info ("loginInfo") and takes the real-name submit for
 * known accounts. Login bodies are read with the game's code book rule (see CoreRoutes).
 */
public class UserRoutes {

    private final PlatformServer server;
    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private final Map<String, Map<String, Object>> byUniqueId = new HashMap<>();
    private final Map<Long, Map<String, Object>> byTimestamp = new HashMap<>();
    private long lastTimestamp;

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

    /**
     * The params of a login body: Base64 of the text that Utils.codeBase64 moved through the code
     * book of the game in the query; null without such a game.
     */
    private Map<String, Object> loginParams(PlatformServer.Request req) {
        String gameId = req.query.get("gameId");
        Map<String, Object> game = gameId == null ? null : CoreRoutes.find(server.kept("codebooks"), "subGameId", gameId);
        if (game == null) {
            return null;
        }
        Map<?, ?> rule = (Map<?, ?>) game.get("cryptRule");
        String book = (String) rule.get("codeBook");
        int start = ((Number) rule.get("keyOffset")).intValue();
        int skip = ((Number) rule.get("keySkip")).intValue();
        char[] chars = new String(Base64.getDecoder().decode(req.body.trim()), StandardCharsets.UTF_8).toCharArray();
        for (int round = 0; round < ((Number) rule.get("swapTimes")).intValue(); round++) {
            for (int n = 0; n < chars.length; n++) {
                int i = book.indexOf(chars[n]);
                if (i >= 0) {
                    chars[n] = book.charAt(Math.floorMod(i - start - n * skip, book.length()));
                }
            }
        }
        String json = new String(Base64.getDecoder().decode(new String(chars)), StandardCharsets.UTF_8);
        return PlatformServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    private synchronized Object login(PlatformServer.Request req) {
        Map<String, Object> p = loginParams(req);
        if (p == null) {
            return PlatformServer.error(10001, "no code book for the game");
        }
        Object tp = p.get("tp");
        Object accountId = "app-facebook".equals(tp) ? p.get("fbUserId")
                : "app-google".equals(tp) ? p.get("googleUserId") : p.get("deviceId");
        if (tp == null || accountId == null || String.valueOf(accountId).isEmpty()) {
            return PlatformServer.error(10001, "tp and account id are required");
        }
        Map<String, Object> sdkInfo = accounts.get(tp + ":" + accountId);
        boolean isNew = sdkInfo == null;
        if (isNew) {
            sdkInfo = new HashMap<>();
            sdkInfo.put("uniqueId", String.valueOf(100000 + accounts.size()));
            sdkInfo.put("loginTp", tp);
            sdkInfo.put("realName", false);
            sdkInfo.put("originalChannel", p.get("channel"));
            accounts.put(tp + ":" + accountId, sdkInfo);
            byUniqueId.put((String) sdkInfo.get("uniqueId"), sdkInfo);
        }
        sdkInfo.put("isNewUser", isNew);
        lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis());
        byTimestamp.put(lastTimestamp, sdkInfo);
        Map<String, Object> user = new HashMap<>();
        user.put("timestamp", lastTimestamp);
        Map<String, Object> data = new HashMap<>();
        data.put("combUser", user);
        data.put("combSdkInfo", sdkInfo);
        data.put("envCombSdkInfo", sdkInfo);
        return PlatformServer.ok(data);
    }

    private synchronized Object tokenLogin(PlatformServer.Request req) {
        Map<String, Object> p = loginParams(req);
        if (p == null || !(p.get("timestamp") instanceof Number)) {
            return PlatformServer.error(10001, "code book and timestamp are required");
        }
        return PlatformServer.ok(byTimestamp.containsKey(((Number) p.get("timestamp")).longValue()));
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
