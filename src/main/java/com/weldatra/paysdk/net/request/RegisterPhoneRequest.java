/*
 * Adds no behaviour of its own: it passes the handler, account and password straight to
 * RegisterRequest.
 */
package com.weldatra.paysdk.net.request;

import android.os.Handler;

import com.weldatra.paysdk.request.RegisterRequest;

/**
 * 手机号注册：与账号注册相同，成功 3 LoginResult，失败 4 原因
 */
public class RegisterPhoneRequest extends RegisterRequest {
    public RegisterPhoneRequest(Handler handler, String account, String password) {
        super(handler, account, password);
    }
}
