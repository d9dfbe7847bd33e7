/*
 * Reads type and rate from a reply with optInt and optDouble, so a missing type becomes 0.
 */
package com.weldatra.paysdk.bean;

import org.json.JSONObject;

/**
 * 用户优惠：type 0 为无优惠，rate 为折扣（10 为原价）
 */
public class DiscountInfo {
    private final int type;
    private final float rate;

    public DiscountInfo(JSONObject reply) {
        type = reply.optInt("type");
        // optDouble gives NaN for a missing rate, and the float cast keeps it as NaN.
        rate = (float) reply.optDouble("rate");
    }

    public int getType() {
        return type;
    }

    public float getRate() {
        return rate;
    }
}
