/*
 * Builds an order request from fields set one by one through the setters; post then merges them
 * into BaseProcess.userParams(), encodes the map with ParamEncoder and sends it to the order URL
 * from ApiUrls, and the anonymous BaseRequest turns the reply into a PayOrder. post reads the
 * fields only when it runs, so every setter must be called before it. A field never set stays
 * null, and ParamEncoder then leaves its key out of the body.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.entity.PayOrder;
import com.weldatra.paysdk.net.BaseProcess;
import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.utils.ParamEncoder;

import org.json.JSONObject;

import java.util.Map;

/**
 * 支付宝下单：成功 7 PayOrder，失败 8 原因。pay_type "1" 为游戏订单，"0" 为平台币充值
 */
public class PayRequest {
    private String productName;
    private String price;
    private String desc;
    private String serverName;
    private String serverId;
    private String roleName;
    private String payType;
    private String extendInfo;
    private String roleId;

    /**
     * The nine keys added here keep the map non-empty, so ParamEncoder.encode never returns null
     * for it, even when every field is null.
     */
    public void post(Handler handler) {
        Map<String, String> params = BaseProcess.userParams();
        params.put("product_name", productName);
        params.put("price", price);
        // desc goes out under the key body.
        params.put("body", desc);
        params.put("server_name", serverName);
        params.put("server_id", serverId);
        params.put("role_name", roleName);
        params.put("role_id", roleId);
        params.put("pay_type", payType);
        params.put("extend", extendInfo);
        new BaseRequest(handler, 7, 8) {
            @Override
            protected Object parse(JSONObject reply) {
                return new PayOrder(reply);
            }
        }.send(ApiUrls.getInstance().getAlipayOrderUrl(), BaseRequest.body(ParamEncoder.encode(params)));
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
