/*
 * Prepares and sends a wap payment order. Callers fill in title, price, body, extend, server and
 * player names, qq and the payment code through setters. post() then builds the body with
 * buildParams() and sends it with a WXWapPayOrderRequest, which is given the same code and reports
 * through the Handler. The code value selects optional entries: "1" adds server details when both
 * names are set, and "0" adds qq. Account, game, user and uc values are read from the singletons
 * each time the body is built.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.http.BaseProcess;
import com.weldatra.paysdk.request.WXWapPayOrderRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 微信wap支付
 * 
 */
public class WXWapPayOrderInfoProcess extends BaseProcess {

    /**
     * 标题
     */
    private String title;
    /**
     * 支付价格
     */
    private String price;
    /**
     * Sent unchanged under the body key.
     */
    private String body;

    private String extend;

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGamePlayerName(String gamePlayerName) {
        this.gamePlayerName = gamePlayerName;
    }
    private String serverName;

    private String gamePlayerName;

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * 支付类型
     */
    private String code;
    /**
     * Included only when code is "0".
     */
    private String qq;


    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(String code){
        this.code = code;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
    public WXWapPayOrderInfoProcess() {
    }

    /**
     * setCode must be called before this, because code is dereferenced in both branch checks
     * below.
     */
    public String buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        // 版本号
        params.put("sdk_version", "0");
        // 标题
        params.put("title", title);
        // 价格
        params.put("price", price);
        params.put("body", body);
        // For example, code "1" with both names non-empty adds server_name, game_player_name and
        // server_id. An empty player name, or any code other than "1", adds none of the three.
        if (!TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(gamePlayerName) && code.equals("1")){
            params.put("server_name" , serverName);
            params.put("game_player_name", gamePlayerName);
            // The server id comes from the current order held by ApiCallback, not from a setter on
            // this class.
            params.put("server_id",ApiCallback.order().getGameServerId());
        }

        if (code.equals("0")){
            // If setQq was never called, qq still goes in, with a null value.
            params.put("qq", qq);
        }

        // 用户名
        params.put("account", SessionManager.getInstance().getAccount());
        // 游戏id
        params.put("game_id",ChannelGameInfo.getInstance().getGameId());
        // 游戏名称
        params.put("game_name", ChannelGameInfo.getInstance().getGameName());
        // 游戏appid
        params.put("game_appid", ChannelGameInfo.getInstance().getGameAppId());
        // 支付类型
        params.put("code", code);
        // The extend value is passed through exactly as the caller set it.
        params.put("extend", extend);
        // 是否是uc
        params.put("is_uc", SessionManager.getInstance().getUcFlag());
        // 用户id
        params.put("user_id", SessionManager.getInstance().getUserId());

        return ParamEncoder.encode(params);
    }

    @Override
    public void post(Handler handler) {
        RequestParams requestParams = new RequestParams();
        try {
            // 设置消息体
            requestParams.setBodyEntity(new StringEntity(buildParams()));
        } catch (UnsupportedEncodingException e) {
            requestParams = null;
            LogUtil.d("WXWapPayOrderInfoProcess", "fun#post UnsupportedEncodingException:" + e);
        }
        // A handler and a built body are both required; otherwise the call only logs.
        if (handler != null && requestParams != null) {
            WXWapPayOrderRequest wxWapPayOrderRequest = new WXWapPayOrderRequest(handler);
            // The payment code is copied onto the request's public field before send(), so the
            // request has it when it is sent.
            wxWapPayOrderRequest.code = code ;
            wxWapPayOrderRequest.send(ApiUrls.getInstance().getWxWapPayOrderUrl(), requestParams);
        }else {
            LogUtil.d("WXWapPayOrderInfoProcess", "fun#post handler is null or url is null");
        }
    }
}
