package com.lanbero.stubserver;

import java.util.List;
import java.util.Map;

/**
 * Paths of the log server (com.alipay.htlog): the comb log path, whose batches are kept under
 * "logBatches" (the whole body, its "logs" list included), and the signed promptly path, whose
 * active logs are kept under "activeLogs".
 */
public class LogRoutes {

    static final String COMB_LOG = "/htlog/api/v1/log/comb";
    static final String PROMPTLY_LOG = "/wxlog/api/v1/log/app/promptly";

    public static void register(PlatformServer server) {
        server.on(COMB_LOG, req -> {
            Map<String, Object> body = req.bodyMap();
            if (!(body.get("logs") instanceof List) || CoreRoutes.isEmpty(req.param("distinctId"))) {
                return PlatformServer.error(10001, "logs and distinctId required");
            }
            server.kept("logBatches").add(body);
            return PlatformServer.ok(null);
        });
        server.on(PROMPTLY_LOG, req -> {
            Map<String, Object> body = req.bodyMap();
            if (CoreRoutes.isEmpty(req.query.get("timestamp")) || CoreRoutes.isEmpty(req.query.get("sign"))
                    || !body.containsKey("logType")) {
                return PlatformServer.error(10001, "timestamp, sign and logType required");
            }
            server.kept("activeLogs").add(body);
            return PlatformServer.ok("success");
        });
    }
}
