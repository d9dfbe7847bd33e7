/*
 * Ties a handler to the codes 10 and 11 and overrides nothing else from BaseRequest.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;

/**
 * 用户信息：成功 10 返回的 JSON 文本，失败 11 原因
 */
public class UserInfoRequest extends BaseRequest {
    public UserInfoRequest(Handler handler) {
        super(handler, 10, 11);
    }
}
