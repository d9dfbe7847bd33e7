/*
 * Requests user info for either the signed-in user or another user id. The type setter chooses
 * which id is sent: "0" uses the session's user id, and "1" uses the id given to setUserId. post()
 * encodes the id with the session account, the game id and the type, then sends the body through a
 * UserInfoRequest that answers on the Handler.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.request.UserInfoRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class UserInfoProcess {

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 用户id
     */
    private String userId;
    private String type;

    /**
     * The session and game values are read on each call, so they reflect the current session.
     */
    private String buildParams() {
        Map<String,String> params = new HashMap<String, String>();
        // 用户id
        if ("0".equals(type)) {
            params.put("user_id",SessionManager.getInstance().getUserId());
        }else if ("1".equals(type)) {
            params.put("user_id",userId);
        }
        // 用户名
        params.put("account", SessionManager.getInstance().getAccount());
        // 游戏id
        params.put("game_id", ChannelGameInfo.getInstance().getGameId());
        // Sent as given, so "0" or "1" travels with the matching user_id.
        params.put("type",type);

        return ParamEncoder.encode(params);
    }

    public void post(Handler handler) {
        RequestParams requestParams = new RequestParams();
        try {
            // 设置消息体
            requestParams.setBodyEntity(new StringEntity(buildParams().toString()));
        } catch (UnsupportedEncodingException e) {
            requestParams = null;
            LogUtil.d("UserInfoProcess", "fun#ptb_pay UnsupportedEncodingException:" + e);
        }

        // Only the handler is checked here; the URL is logged after the request is handed off.
        if (handler != null) {
            new UserInfoRequest(handler).send(ApiUrls.getInstance().getUserInfoUrl(), requestParams);
            LogUtil.log("UserInfoProcess", ApiUrls.getInstance().getUserInfoUrl());
        }else {
            LogUtil.d("UserInfoProcess", "fun#post handler is null or url is null");
        }
    }
}
