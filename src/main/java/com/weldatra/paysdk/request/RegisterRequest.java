/*
 * Registers an account under the codes 3 and 4: post passes a ready RequestParams to the inherited
 * send, and parse stores the account and password before it builds a LoginResult from the reply.
 */
package com.weldatra.paysdk.request;

import android.content.Context;
import android.os.Handler;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.net.BaseRequest;
import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.utils.SpHelper;

import org.json.JSONObject;

/**
 * 账号注册：成功 3 LoginResult，失败 4 原因；成功时保存账号和密码，供 LoginManager 再次登录
 */
public class RegisterRequest extends BaseRequest {
    private final String account;
    private final String password;

    public RegisterRequest(Handler handler, String account, String password) {
        super(handler, 3, 4);
        this.account = account;
        this.password = password;
    }

    public void post(String url, RequestParams params) {
        send(url, params);
    }

    @Override
    protected Object parse(JSONObject reply) {
        // The credentials are written only when a reply reaches parse, into the mch_sdk
        // preferences under the keys account and password, and SpHelper.put applies the write
        // asynchronously.
        Context context = MCApiFactory.getMCApi().getGameContext();
        SpHelper.put("account", account, context);
        SpHelper.put("password", password, context);
        return new LoginResult(reply);
    }
}
