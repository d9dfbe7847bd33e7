/*
 * Request with codes 104 and 105 whose parse builds a ContactInfo from the reply's qq and wechat
 * keys, each empty when absent.
 */
package com.weldatra.paysdk.net.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.entity.ContactInfo;

import org.json.JSONObject;

/**
 * 客服信息：成功 104 ContactInfo，失败 105 原因
 */
public class KeFuInfoRequest extends BaseRequest {
    public KeFuInfoRequest(Handler handler) {
        super(handler, 104, 105);
    }

    @Override
    protected Object parse(JSONObject reply) {
        return new ContactInfo(reply.optString("qq"), reply.optString("wechat"));
    }
}
