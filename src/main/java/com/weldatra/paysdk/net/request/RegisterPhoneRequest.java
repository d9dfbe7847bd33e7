package com.weldatra.paysdk.net.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.entity.LoginResult;

import org.json.JSONObject;

/**
 * 手机号注册：成功 3 LoginResult，失败 4 原因
 */
public class RegisterPhoneRequest extends BaseRequest {
    public RegisterPhoneRequest(Handler handler, String account, String password) {
        super(handler, 3, 4);
    }

    @Override
    protected Object parse(JSONObject reply) {
        return new LoginResult(reply);
    }
}
