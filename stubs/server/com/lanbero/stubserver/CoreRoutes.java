/*
 * Each handler registered by register checks its required parameters first and answers error 10001
 * when one is null or empty, then reads from or appends to the server's kept lists. The codebook
 * path makes a random rule the first time a gameId is asked for and keeps it, so later calls for
 * that game get the same rule. find compares by String.valueOf, so a number stored in a record
 * matches its text. With no match, pay config answers only the gameId and push message answers
 * null data.
 */
package com.lanbero.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Paths of the SDK core (request/api): codebook, notices, switches, network checks, pay config and
 * push message detail. Records kept: "codebooks" (one per game), "notices", "switches",
 * "payConfigs" and "pushMessages" (put there by a test or the start), "netChecks" (what the SDK sent).
 */
public class CoreRoutes {

    public static final String CODEBOOK = "/comb-login-server/api/v1/login/crypt/mix";
    public static final String NOTICE = "/capi/v1/notice/app";
    public static final String SWITCHES = "/comb-custom-switch-server/api/v1/switch/multi/status";
    public static final String NET_CHECK = "/network-monitor-server/api/v1/net";
    public static final String PAY_CONFIG = "/pay-app-server/api/v1/gameconfigs";
    public static final String PUSH_MESSAGE = "/push_message/v1/push_message/detail";

    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static void register(PlatformServer server) {
        server.on(CODEBOOK, req -> {
            String gameId = req.param("gameId");
            if (isEmpty(gameId) || isEmpty(req.param("sign"))) {
                return PlatformServer.error(10001, "gameId and sign required");
            }
            Map<String, Object> game = find(server.kept("codebooks"), "subGameId", gameId);
            if (game == null) {
                game = newCodeBook(gameId, server.url());
                server.kept("codebooks").add(game);
            }
            return PlatformServer.ok(game);
        });
        server.on(NOTICE, req -> {
            String gameId = req.param("gameId");
            if (isEmpty(gameId)) {
                return PlatformServer.error(10001, "gameId required");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> notice : server.kept("notices")) {
                if (gameId.equals(notice.get("gameId")) && String.valueOf(notice.get("tp")).equals(req.param("tp"))) {
                    list.add(new LinkedHashMap<>(notice));
                }
            }
            return PlatformServer.ok(Collections.singletonMap("list", list));
        });
        server.on(SWITCHES, req -> {
            String gameId = req.param("gameId");
            if (isEmpty(gameId)) {
                return PlatformServer.error(10001, "gameId required");
            }
            List<Integer> states = new ArrayList<>();
            for (Map<String, Object> s : server.kept("switches")) {
                if (gameId.equals(s.get("gameId"))) {
                    states.add(((Number) s.get("status")).intValue());
                }
            }
            return PlatformServer.ok(states);
        });
        server.on(NET_CHECK, req -> {
            Map<String, Object> body = req.bodyMap();
            if (isEmpty(req.param("gameId")) || !body.containsKey("num")) {
                return PlatformServer.error(10001, "gameId and num required");
            }
            server.kept("netChecks").add(body);
            return PlatformServer.ok(Collections.singletonMap("intervalTime", 600000));
        });
        server.on(PAY_CONFIG, req -> {
            String gameId = req.param("gameId");
            if (isEmpty(gameId) || isEmpty(req.param("packageName"))) {
                return PlatformServer.error(10001, "gameId and packageName required");
            }
            Map<String, Object> config = find(server.kept("payConfigs"), "gameId", gameId);
            return PlatformServer.ok(config != null ? config : Collections.singletonMap("gameId", gameId));
        });
        server.on(PUSH_MESSAGE, req -> {
            if (isEmpty(req.param("gameId")) || isEmpty(req.param("templateId"))) {
                return PlatformServer.error(10001, "gameId and templateId required");
            }
            return PlatformServer.ok(find(server.kept("pushMessages"), "templateId", req.param("templateId")));
        });
    }

    /** A crypt rule for one game: the Base64 alphabet shuffled, and the key offset, skip and swap count. */
    private static Map<String, Object> newCodeBook(String gameId, String url) {
        Random random = new Random();
        List<Character> chars = new ArrayList<>();
        for (char c : BASE64.toCharArray()) {
            chars.add(c);
        }
        Collections.shuffle(chars, random);
        StringBuilder codeBook = new StringBuilder();
        for (char c : chars) {
            codeBook.append(c);
        }
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("codeBook", codeBook.toString());
        rule.put("keyOffset", 1 + random.nextInt(16));
        rule.put("keySkip", 1 + random.nextInt(8));
        rule.put("swapTimes", 1 + random.nextInt(4));
        Map<String, Object> game = new HashMap<>();
        game.put("cryptRule", rule);
        game.put("subGameId", gameId);
        game.put("appGameUrl", url + "/game/" + gameId);
        game.put("appVersion", "1.0.0");
        return game;
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String key, String value) {
        for (Map<String, Object> record : records) {
            if (value.equals(String.valueOf(record.get(key)))) {
                return record;
            }
        }
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
