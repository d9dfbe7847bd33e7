/*
 * Holds an order reply's payment parameters, order id and server message from order_info, order_id
 * and return_msg; any missing key yields an empty string rather than null.
 */
package com.weldatra.paysdk.entity;

import org.json.JSONObject;

/**
 * 支付宝下单结果：支付参数、订单号和服务器消息
 */
public class PayOrder {
    private final String orderInfo;
    private final String orderId;
    private final String errorMsg;

    public PayOrder(JSONObject reply) {
        orderInfo = reply.optString("order_info");
        orderId = reply.optString("order_id");
        errorMsg = reply.optString("return_msg");
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
