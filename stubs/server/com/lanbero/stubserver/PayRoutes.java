/*
 * Each handler checks its parameters and answers 10001 when one is missing, then works on the
 * server's kept lists. A pay order needs an earlier order create with the same gameId and orderId,
 * or it gets 10404. Pay order makes one id, "P" plus a UUID without dashes, and reuses it as the
 * attach, prepay or PayPal id in the pay type's info; an unknown platType gets 10002 before
 * anything is kept. The Google notify and goods paths take the gameId from the path after their
 * trailing slash. A notify whose purchaseToken is already kept for that game still answers success
 * but adds no record. Translate checks the token (10401) before text and target.
 */
package com.lanbero.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Paths of the pay and Google modules: the game server's order create, the SDK's pay order, the Google
 * Play order notify, the Google goods ids, translation and the install referrer. Records kept:
 * "gameOrders" (from order create), "payOrders" (made by pay order), "googlePurchases" (notified),
 * "referrers" (uploaded); "googleGoods" ({gameId, goodsId, aliases}) and "translations" ({target, text,
 * translation}) are put there by a test or the start. A text with no stored translation is an error.
 */
public class PayRoutes {

    static final String ORDER_CREATE = "/comb-pay-server/api/v1/order/create";
    static final String PAY_ORDER = "/comb-pay-server/api/v1/order/pay/app";
    static final String GOOGLE_NOTIFY = "/comb-pay-server/api/v1/order/notify/app/google/sub/";
    static final String GOOGLE_GOODS = "/comb-pay-server/api/v1/goods/google/";
    static final String TRANSLATE = "/translate-server/api/v1/translate";
    static final String REFERRER = "/comb-login-server/api/v1/user/google_referrer";

    public static void register(PlatformServer server) {
        // The game server registers its order: content is the order as JSON {orderId, goodsId, money}.
        server.on(ORDER_CREATE, req -> {
            String content = req.param("content");
            if (CoreRoutes.isEmpty(req.param("gameId")) || CoreRoutes.isEmpty(content) || CoreRoutes.isEmpty(req.param("sign")) || CoreRoutes.isEmpty(req.param("timestamp"))) {
                return PlatformServer.error(10001, "gameId, content, sign and timestamp required");
            }
            Map<String, Object> order = PlatformServer.GSON.fromJson(content, Map.class);
            if (order == null || order.get("orderId") == null || order.get("goodsId") == null) {
                return PlatformServer.error(10001, "content needs orderId and goodsId");
            }
            order.put("gameId", req.param("gameId"));
            server.kept("gameOrders").add(order);
            return PlatformServer.ok(order.get("orderId"));
        });
        server.on(PAY_ORDER, req -> {
            String gameId = req.param("gameId");
            String platType = req.param("platType");
            if (CoreRoutes.isEmpty(gameId) || CoreRoutes.isEmpty(req.param("orderId")) || CoreRoutes.isEmpty(platType)) {
                return PlatformServer.error(10001, "gameId, orderId and platType required");
            }
            Map<String, Object> gameOrder = find(server.kept("gameOrders"), gameId, "orderId", req.param("orderId"));
            if (gameOrder == null) {
                return PlatformServer.error(10404, "order not found");
            }
            String payOrderId = "P" + UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", payOrderId);
            data.put("platType", platType);
            Map<String, Object> info = new LinkedHashMap<>();
            switch (platType) {
                case "googlePay":
                    info.put("goodsID", gameOrder.get("goodsId"));
                    info.put("goodsType", "inapp");
                    info.put("attach", payOrderId);
                    data.put("googlePayInfo", info);
                    break;
                case "wxPay":
                    info.put("prepayId", payOrderId);
                    info.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                    info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    info.put("packageName", "Sign=WXPay");
                    data.put("wxPayInfo", info);
                    break;
                case "aliPay":
                    data.put("aliPayInfo", "out_trade_no=" + payOrderId + "&total_amount=" + gameOrder.get("money"));
                    break;
                case "paypal":
                    info.put("paypalOrderId", payOrderId);
                    data.put("paypalPayInfo", info);
                    break;
                default:
                    return PlatformServer.error(10002, "pay type not supported: " + platType);
            }
            Map<String, Object> payOrder = new LinkedHashMap<>(data);
            payOrder.put("gameId", gameId);
            payOrder.put("gameOrderId", req.param("orderId"));
            server.kept("payOrders").add(payOrder);
            return PlatformServer.ok(data);
        });
        // Google Play's one-time product notification, as the SDK forwards it: message.data is the Base64 of
        // {"oneTimeProductNotification":{"purchaseToken","sku"},"packageName"}.
        server.on(GOOGLE_NOTIFY, req -> {
            Map<String, Object> message = (Map<String, Object>) req.bodyMap().get("message");
            if (message == null || message.get("data") == null) {
                return PlatformServer.error(10001, "message.data required");
            }
            String json = new String(Base64.getDecoder().decode((String) message.get("data")), StandardCharsets.UTF_8);
            Map<String, Object> notification = PlatformServer.GSON.fromJson(json, Map.class);
            Map<String, Object> product = (Map<String, Object>) notification.get("oneTimeProductNotification");
            if (product == null || product.get("purchaseToken") == null || product.get("sku") == null || notification.get("packageName") == null) {
                return PlatformServer.error(10001, "purchaseToken, sku and packageName required");
            }
            String gameId = req.path.substring(GOOGLE_NOTIFY.length());
            if (find(server.kept("googlePurchases"), gameId, "purchaseToken", (String) product.get("purchaseToken")) == null) {
                Map<String, Object> purchase = new LinkedHashMap<>(product);
                purchase.put("gameId", gameId);
                purchase.put("packageName", notification.get("packageName"));
                purchase.put("currencyPrice", req.bodyMap().get("currencyPrice"));
                purchase.put("countryCode", req.bodyMap().get("countryCode"));
                server.kept("googlePurchases").add(purchase);
            }
            return PlatformServer.ok("success");
        });
        server.on(GOOGLE_GOODS, req -> {
            String gameId = req.path.substring(GOOGLE_GOODS.length());
            Map<String, Object> goods = new LinkedHashMap<>();
            for (Map<String, Object> item : server.kept("googleGoods")) {
                if (gameId.equals(String.valueOf(item.get("gameId")))) {
                    goods.put((String) item.get("goodsId"), item.get("aliases"));
                }
            }
            return PlatformServer.ok(goods);
        });
        server.on(TRANSLATE, req -> {
            String text = req.param("text");
            String target = req.param("target");
            if (CoreRoutes.isEmpty(req.param("token"))) {
                return PlatformServer.error(10401, "token required");
            }
            if (CoreRoutes.isEmpty(text) || CoreRoutes.isEmpty(target)) {
                return PlatformServer.error(10001, "text and target required");
            }
            for (Map<String, Object> item : server.kept("translations")) {
                if (target.equals(item.get("target")) && text.equals(item.get("text"))) {
                    return PlatformServer.ok(item.get("translation"));
                }
            }
            return PlatformServer.error(10404, "no translation of the text into " + target);
        });
        server.on(REFERRER, req -> {
            if (CoreRoutes.isEmpty(req.param("data")) || CoreRoutes.isEmpty(req.param("gameId"))) {
                return PlatformServer.error(10001, "data and gameId required");
            }
            server.kept("referrers").add(req.bodyMap());
            return PlatformServer.ok("success");
        });
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String gameId, String key, String value) {
        for (Map<String, Object> record : records) {
            if (gameId.equals(String.valueOf(record.get("gameId"))) && value.equals(String.valueOf(record.get(key)))) {
                return record;
            }
        }
        return null;
    }
}
