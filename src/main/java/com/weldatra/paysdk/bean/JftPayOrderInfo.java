/*
 * Serializable, so it can travel in an intent extra to MCJFTPayActivity. orderNo and payUrl are
 * fixed from the reply, while price and title are set afterwards.
 */
package com.weldatra.paysdk.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 俊付通订单：服务器的订单号和支付地址，价格和标题由下单页补上
 */
public class JftPayOrderInfo implements Serializable {
    private final String orderNo;
    private final String payUrl;
    private String price;
    private String title;

    public JftPayOrderInfo(JSONObject reply) {
        orderNo = reply.optString("order_no");
        // optString is used for both keys, so neither field is null even when the reply lacks a
        // key.
        payUrl = reply.optString("pay_url");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
