/*
 * Logs in with the account and password plus the game id and channel id from ChannelGameInfo.
 * setAccount and setPassword must run before post, because post reads the fields at that moment. A
 * status 1 reply reaches the handler as what 1 with a LoginResult; anything else arrives as what 2
 * with a message.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.utils.ParamEncoder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号登录：成功 1 LoginResult，失败 2 原因
 */
public class LoginRequest {
    private String account;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void post(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // The game and channel ids are read from ChannelGameInfo at call time, not cached in this
        // object.
        params.put("game_id", ChannelGameInfo.getInstance().getGameId());
        params.put("promote_id", ChannelGameInfo.getInstance().getChannelId());
        new BaseRequest(handler, 1, 2) {
            @Override
            protected Object parse(JSONObject reply) {
                return new LoginResult(reply);
            }
        }.send(ApiUrls.getInstance().getLoginUrl(), BaseRequest.body(ParamEncoder.encode(params)));
    }
}
