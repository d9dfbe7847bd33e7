/*
 * Builds a payment request from the values given through the setters, plus game data from the
 * shared ChannelGameInfo singleton and session data from the shared SessionManager singleton. It
 * encodes them into one string body and posts it with JBYPayRequest, which reports back through
 * the supplied Handler. Call the setters before submit, because submit reads the fields when it is
 * called.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.request.JBYPayRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class JBYPayProcess {
    private String title;
    private String price;
    private String body;
    private String serverName;
    private String playerName;
    private String extend;
    private String code;

    /**
     * Failures are only logged. If the body can't be built or the handler is null, nothing is
     * posted and the handler gets no message, though the map is still built first.
     */
    public void submit(final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("sdk_version", "0");
        map.put("title", title);
        map.put("price", price);
        map.put("body", body);

        // Server and player names are sent only as a pair, and only when code is "1". Code is
        // dereferenced only when both names are non-empty, so it must be set in that case.
        if (!TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(playerName) && code.equals("1")) {
            map.put("server_name", serverName);
            map.put("game_player_name", playerName);
        }
        map.put("is_uc", SessionManager.getInstance().getUcFlag());
        map.put("game_id", ChannelGameInfo.getInstance().getGameId());
        map.put("game_name", ChannelGameInfo.getInstance().getGameName());
        map.put("game_appid", ChannelGameInfo.getInstance().getGameAppId());
        map.put("user_id", SessionManager.getInstance().getUserId());
        // userInfo is read directly, so SessionManager must hold a non-null userInfo by the time
        // submit runs.
        map.put("account", SessionManager.getInstance().userInfo.getUserName());
        map.put("extend", extend);
        map.put("code", code);

        String param = ParamEncoder.encode(map);
        RequestParams reqParams = new RequestParams();
        try {
            // A null reqParams after this block marks the encoding failure, and the check below
            // then skips the send.
            StringEntity stringEntity = new StringEntity(param.toString());
            reqParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            reqParams = null;
            LogUtil.error("JBYPayProcess", "fun#jby_pay UnsupportedEncodingException:" + e);
        }
        if (handler != null && reqParams != null) {
            JBYPayRequest request = new JBYPayRequest(handler);
            // Besides the encoded body, price, title and body are also handed to JBYPayRequest as
            // separate arguments.
            request.send(ApiUrls.getInstance().getJbyPayUrl(), reqParams, price, title, body);
        } else {
            LogUtil.error("JBYPayProcess", "fun#post handler is null or url is null");
        }
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
