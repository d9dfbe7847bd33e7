/*
 * Mutable holder for two price strings, the original and the amount actually charged, kept as text
 * exactly as set, with no parsing or checks.
 */
package com.weldatra.paysdk.bean;

/**
 * 支付参数：原价和实际支付价格
 */
public class PayParams {
    private String originalPrice;
    private String payPrice;

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
}
