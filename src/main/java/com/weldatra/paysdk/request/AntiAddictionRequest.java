/*
 * Ties a handler to the codes 14 and 15; parsing and sending are inherited from BaseRequest
 * unchanged.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;

/**
 * 防沉迷：成功 14 返回的 JSON 文本（notice），失败 15 原因
 */
public class AntiAddictionRequest extends BaseRequest {
    public AntiAddictionRequest(Handler handler) {
        super(handler, 14, 15);
    }
}
