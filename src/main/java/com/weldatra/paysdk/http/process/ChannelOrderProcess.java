/*
 * Pays an order through a chosen channel code. Setters collect the order and role details,
 * buildParams merges them with the current user and game parameters and encodes the map, and
 * submit posts it to the channel order endpoint. On a status 1 reply the handler gets what 22 with
 * a PayResult; any other status, a network error or an unparsable reply gives what 25 with a
 * message string.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PayResult;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.BaseProcess;
import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.utils.ParamEncoder;

import org.json.JSONObject;

import java.util.Map;

/**
 * 按指定通道（平台币）支付订单：成功 22 PayResult，失败 25 原因
 */
public class ChannelOrderProcess extends BaseProcess {
    private String title;
    private String price;
    private String body;
    private String extend;
    private String channelCode;
    private String serverName;
    private String gameServerId;
    private String roleName;

    @Override
    public String buildParams() {
        // Starting from userParams sends the user and game identity with every order; none of the
        // later keys clash with those.
        Map<String, String> params = userParams();
        params.put("title", title);
        params.put("price", price);
        params.put("body", body);
        params.put("extend", extend);
        // The channel code travels under the key code; any setter left uncalled leaves a null
        // value in the map.
        params.put("code", channelCode);
        params.put("server_name", serverName);
        params.put("server_id", gameServerId);
        params.put("role_name", roleName);
        return ParamEncoder.encode(params);
    }

    @Override
    public void submit(Handler handler) {
        // The setters must run before submit, because buildParams reads the fields at that moment.
        new BaseRequest(handler, 22, 25) {
            @Override
            protected Object parse(JSONObject reply) {
                return new PayResult(reply);
            }
        }.send(ApiUrls.getInstance().getChannelOrderUrl(), BaseRequest.body(buildParams()));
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

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
