/*
 * Sends a WeChat WAP order under the codes 34 and 35 and parses each reply into a WapPayOrderInfo.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.entity.WapPayOrderInfo;
import com.weldatra.paysdk.net.BaseRequest;

import org.json.JSONObject;

/**
 * 微信 WAP 下单：成功 34 WapPayOrderInfo，失败 35 原因
 */
public class WXWapPayOrderRequest extends BaseRequest {
    /** 支付类型，与参数里的 code 相同 */
    public String code;

    public WXWapPayOrderRequest(Handler handler) {
        super(handler, 34, 35);
    }

    /**
     * The whole reply object goes to WapPayOrderInfo, with no checks made here.
     */
    @Override
    protected Object parse(JSONObject reply) {
        return new WapPayOrderInfo(reply);
    }
}
