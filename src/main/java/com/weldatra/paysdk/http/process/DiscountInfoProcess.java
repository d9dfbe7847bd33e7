/*
 * Asks the discount endpoint about the current user and game, sending only userParams. A status 1
 * reply reaches the handler as what 82 with a DiscountInfo; anything else arrives as what 83 with
 * a message.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.DiscountInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.BaseProcess;
import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.utils.ParamEncoder;

import org.json.JSONObject;

/**
 * 当前用户的优惠：成功 82 DiscountInfo，失败 83 原因
 */
public class DiscountInfoProcess extends BaseProcess {

    @Override
    public String buildParams() {
        return ParamEncoder.encode(userParams());
    }

    @Override
    public void submit(Handler handler) {
        new BaseRequest(handler, 82, 83) {
            @Override
            protected Object parse(JSONObject reply) {
                return new DiscountInfo(reply);
            }
        }.send(ApiUrls.getInstance().getDiscountUrl(), BaseRequest.body(buildParams()));
    }
}
