/*
 * Ties a handler to the codes 5 and 6 and overrides nothing else from BaseRequest.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;

/**
 * 修改密码：成功 5，失败 6 原因
 */
public class ChangePasswordRequest extends BaseRequest {
    public ChangePasswordRequest(Handler handler) {
        super(handler, 5, 6);
    }
}
