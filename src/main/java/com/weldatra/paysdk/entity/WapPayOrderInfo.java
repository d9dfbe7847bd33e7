/*
 * Holds a web payment order taken from a reply: pay type, page URL, Referer value and order
 * number, each empty when its key is missing. It is Serializable and its fields are all Strings,
 * so the whole object can be serialized.
 */
package com.weldatra.paysdk.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * WAP 支付订单：支付方式、支付页地址、Referer 和订单号
 */
public class WapPayOrderInfo implements Serializable {
    private final String payType;
    private final String url;
    private final String referer;
    private final String orderNo;

    public WapPayOrderInfo(JSONObject reply) {
        payType = reply.optString("pay_type");
        url = reply.optString("url");
        referer = reply.optString("referer");
        orderNo = reply.optString("order_no");
    }

    public String getPayType() {
        return payType;
    }

    public String getUrl() {
        return url;
    }

    public String getReferer() {
        return referer;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
