/*
 * Holds the platform currency an order needs and the user's balance from a reply; a missing
 * ptb_price becomes NaN and a missing ptb_balance becomes 0.
 */
package com.weldatra.paysdk.bean;

import org.json.JSONObject;

/**
 * 平台币支付信息：订单所需平台币和用户余额
 */
public class PtbInfo {
    private final double ptbPrice;
    private final int ptbBalance;

    public PtbInfo(JSONObject reply) {
        ptbPrice = reply.optDouble("ptb_price");
        ptbBalance = reply.optInt("ptb_balance");
    }

    public double getPtbPrice() {
        return ptbPrice;
    }

    public int getPtbBalance() {
        return ptbBalance;
    }
}
