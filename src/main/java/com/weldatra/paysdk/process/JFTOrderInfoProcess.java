/*
 * Prepares an order for the payment flow. buildParams collects the setter values, game data from
 * ChannelGameInfo and session data from SessionManager into an encoded string. submit wraps that
 * string as the POST body and hands it to JFTOrderInfoRequest, which reports back through the
 * given Handler. The code value also goes onto the request object. Call the setters before submit,
 * since buildParams reads the fields only when submit calls it.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.BaseProcess;
import com.weldatra.paysdk.net.request.JFTOrderInfoRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class JFTOrderInfoProcess extends BaseProcess {
    private String title;
    private String price;
    private String body;
    private String serverName;
    private String playerName;
    private String extend;
    private String code;

    /**
     * Here the account comes from SessionManager.getAccount, not from userInfo as in the JBY
     * payment body.
     */
    @Override
    public String buildParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sdk_version", "0");
        map.put("title", title);
        map.put("price", price);
        map.put("body", body);
        map.put("account", SessionManager.getInstance().getAccount());
        map.put("game_id", ChannelGameInfo.getInstance().getGameId());
        map.put("game_name", ChannelGameInfo.getInstance().getGameName());
        map.put("game_appid", ChannelGameInfo.getInstance().getGameAppId());
        map.put("code", code);
        map.put("extend", extend);
        map.put("is_uc", SessionManager.getInstance().getUcFlag());
        map.put("user_id", SessionManager.getInstance().getUserId());
        // Both names are sent only as a pair, and only when code is "1". Code is dereferenced only
        // when both names are non-empty, so it may stay null otherwise.
        if (!TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(playerName) && code.equals("1")) {
            map.put("server_name", serverName);
            map.put("game_player_name", playerName);
        }
        return ParamEncoder.encode(map);
    }

    @Override
    public void submit(final Handler handler) {

        RequestParams params = new RequestParams();
        try {
            // buildParams runs at this point, so the body reflects the field values at submit
            // time. A failed encoding leaves params null, which blocks the send below.
            StringEntity stringEntity = new StringEntity(buildParams());
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("JFTOrderInfoProcess", "fun#post UnsupportedEncodingException:" + e);
            params = null;
        }
        if (handler != null && params != null) {
            JFTOrderInfoRequest request = new JFTOrderInfoRequest(handler);
            // This way the request object carries the same code that the body was built with.
            request.code = code;
            request.send(ApiUrls.getInstance().getJftOrderUrl(), params);
        } else {
            LogUtil.error("JFTOrderInfoProcess", "fun#post handler is null or url is null");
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
