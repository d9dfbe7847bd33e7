/*
 * Reads which of five payment options the server enabled from a reply's option1 to option5
 * booleans. PayParamsProcess builds it from a successful reply, and each getter returns one flag.
 */
package com.weldatra.paysdk.bean;

import org.json.JSONObject;

/**
 * 服务器配置的可用支付方式
 */
public class PayOptionConfig {
    /**
     * Six slots let key optionN map straight to index N; index 0 is never set and stays false.
     */
    private final boolean[] visible = new boolean[6];

    public PayOptionConfig(JSONObject reply) {
        for (int i = 1; i <= 5; i++) {
            visible[i] = reply.optBoolean("option" + i);
        }
    }

    public boolean isOption1Visible() {
        return visible[1];
    }

    public boolean isOption2Visible() {
        return visible[2];
    }

    public boolean isOption3Visible() {
        return visible[3];
    }

    public boolean isOption4Visible() {
        return visible[4];
    }

    public boolean isOption5Visible() {
        return visible[5];
    }
}
