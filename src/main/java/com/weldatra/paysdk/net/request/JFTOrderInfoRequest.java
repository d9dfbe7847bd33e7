/*
 * Request with codes 100 and 101 whose parse wraps a successful reply in a JftPayOrderInfo;
 * callers set the public code field, and this class never reads it.
 */
package com.weldatra.paysdk.net.request;

import android.os.Handler;

import com.weldatra.paysdk.bean.JftPayOrderInfo;
import com.weldatra.paysdk.net.BaseRequest;

import org.json.JSONObject;

/**
 * 俊付通下单：成功 100 JftPayOrderInfo，失败 101 原因
 */
public class JFTOrderInfoRequest extends BaseRequest {
    /** 支付类型，与参数里的 code 相同 */
    public String code;

    public JFTOrderInfoRequest(Handler handler) {
        super(handler, 100, 101);
    }

    @Override
    protected Object parse(JSONObject reply) {
        return new JftPayOrderInfo(reply);
    }
}
