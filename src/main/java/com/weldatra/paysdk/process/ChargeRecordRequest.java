/*
 * Looks up one order's record by order number. Unlike the default dispatch, a status 1 reply is
 * split by pay_status. The handler therefore gets 113 both for an unpaid record, with JSON text,
 * and for a failure, with a message string, and must tell them apart by the obj content.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.utils.ParamEncoder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单充值记录：已支付（pay_status 为 1）112，未支付 113，obj 为记录的 JSON 文本；失败 113 原因
 */
public class ChargeRecordRequest {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void request(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        new BaseRequest(handler, 112, 113) {
            @Override
            protected void onReply(JSONObject reply) {
                if (!"1".equals(reply.optString("status"))) {
                    postResult(113, reply.optString("return_msg"));
                } else {
                    // A pay_status that is missing or not numeric reads as 0 and counts as unpaid.
                    postResult(reply.optInt("pay_status") == 1 ? 112 : 113, reply.toString());
                }
            }
        }.send(ApiUrls.getInstance().getChargeRecordUrl(), BaseRequest.body(ParamEncoder.encode(params)));
    }
}
