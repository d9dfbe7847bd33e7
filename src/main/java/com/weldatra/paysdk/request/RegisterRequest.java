package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;
import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.entity.LoginResult;

import org.json.JSONObject;

/**
 * 账号注册：成功 3 LoginResult，失败 4 原因
 */
public class RegisterRequest extends BaseRequest {
    public RegisterRequest(Handler handler, String account, String password) {
        super(handler, 3, 4);
    }

    public void post(String url, RequestParams params) {
        send(url, params);
    }

    @Override
    protected Object parse(JSONObject reply) {
        return new LoginResult(reply);
    }
}
