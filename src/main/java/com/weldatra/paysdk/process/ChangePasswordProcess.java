/*
 * Sends a password-change request. The caller fills in the new password, old password, phone, sms
 * code and code through setters. post() encodes these together with the session's account and user
 * id and the game id, then passes the body to a ChangePasswordRequest that reports through the
 * Handler. All eight entries go into the map whether or not they were set, so one request shape
 * covers whichever fields a caller supplies. The body is built before the handler is checked.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.request.ChangePasswordRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ChangePasswordProcess {


    public void setCode(String code) {
        this.code = code;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String code;
    /**
     * 获取手机验证码的code
     */
    private String smsCode;
    //手机
    private String phone;
    //旧密码
    private String oldPassword;
    //新密码
    private String password;

    /**
     * 拼接字符串
     */
    private String buildParams(){
        // Account, user id and game id are read on each call, so they reflect the session at the
        // moment post() runs.
        Map<String,String> params = new HashMap<String,String>();
        // 用户名
        params.put("account", SessionManager.getInstance().getAccount());
        // 用户id
        params.put("user_id", SessionManager.getInstance().getUserId());
        // 游戏id
        params.put("game_id", ChannelGameInfo.getInstance().getGameId());
        //密码
        params.put("password", password);
        // Any field whose setter was never called is still put in the map, with a null value.
        params.put("code", code);
        //旧密码
        params.put("old_password", oldPassword);
        //修改密码验证码
        params.put("sms_code", smsCode);
        //手机
        params.put("phone", phone);

        // The encoded string goes straight into the request body; no emptiness check is made on
        // it.
        return ParamEncoder.encode(params);
    }
    public void post(Handler handler){
        RequestParams requestParams = new RequestParams();
        try {
            // 设置消息体
            requestParams.setBodyEntity(new StringEntity(buildParams().toString()));
        } catch (UnsupportedEncodingException e) {
            // Null here makes the combined check below skip sending.
            requestParams = null;
            LogUtil.d("ChangePasswordProcess", "fun#post UnsupportedEncodingException:" + e);
        }

        // A handler and a built body are both needed; if either is missing, the call only logs.
        if (handler != null && requestParams != null) {
            new ChangePasswordRequest(handler).send(ApiUrls.getInstance().getChangePasswordUrl(), requestParams);
        }else {
            LogUtil.d("ChangePasswordProcess", "fun#post handler is null or url is null");
        }
    }

}
