/*
 * Queries the platform-currency price and the user's balance for the current order by posting
 * userParams plus the product name and yuan price. It answers with what 24 and a PtbInfo, or what
 * 23 and a message.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.bean.PtbInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.BaseProcess;
import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.utils.ParamEncoder;

import org.json.JSONObject;

import java.util.Map;

/**
 * 当前订单的平台币价格和用户余额：成功 24 PtbInfo，失败 23 原因
 */
public class ThirdPartyOrderProcess extends BaseProcess {

    @Override
    public String buildParams() {
        Map<String, String> params = userParams();
        // Title and price come from ApiCallback.order() each time buildParams runs, not when the
        // process is created.
        params.put("title", ApiCallback.order().getProductName());
        params.put("price", ApiCallback.order().getGoodsPriceYuan());
        return ParamEncoder.encode(params);
    }

    @Override
    public void submit(Handler handler) {
        new BaseRequest(handler, 24, 23) {
            @Override
            protected Object parse(JSONObject reply) {
                return new PtbInfo(reply);
            }
        }.send(ApiUrls.getInstance().getPtbInfoUrl(), BaseRequest.body(buildParams()));
    }
}
