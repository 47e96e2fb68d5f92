/*
 * Holds the path constants for creating an app payment order and for querying an order's status.
 */
package com.alipay.order;

public class OrderApiPaths {
    // 支付
    public static final String payAppPath = "/comb-pay-server/api/v1/order/pay/app";
    // 查询订单状态
    public static final String orderStatusPath = "/pay-app-server/api/v1/order/status";
}
