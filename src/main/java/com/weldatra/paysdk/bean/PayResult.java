/*
 * Wraps a platform-currency payment reply by copying result_code, trade_no and return_msg.
 * optString turns any absent key into an empty string, so the getters return empty text rather
 * than null.
 */
package com.weldatra.paysdk.bean;

import org.json.JSONObject;

/**
 * 平台币支付结果：result_code 为 "1" 时成功
 */
public class PayResult {
    private final String resultCode;
    private final String tradeNo;
    private final String message;

    public PayResult(JSONObject reply) {
        resultCode = reply.optString("result_code");
        tradeNo = reply.optString("trade_no");
        message = reply.optString("return_msg");
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getMessage() {
        return message;
    }
}
