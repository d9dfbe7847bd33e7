/*
 * Fetches which payment options are enabled for the current user and game by posting userParams.
 * Success gives the handler what 80 with a PayOptionConfig; any failure gives what 81 with a
 * message.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PayOptionConfig;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.BaseProcess;
import com.weldatra.paysdk.net.BaseRequest;
import com.weldatra.paysdk.utils.ParamEncoder;

import org.json.JSONObject;

/**
 * 可用的支付方式：成功 80 PayOptionConfig，失败 81 原因
 */
public class PayParamsProcess extends BaseProcess {

    @Override
    public String buildParams() {
        return ParamEncoder.encode(userParams());
    }

    @Override
    public void submit(Handler handler) {
        new BaseRequest(handler, 80, 81) {
            @Override
            protected Object parse(JSONObject reply) {
                return new PayOptionConfig(reply);
            }
        }.send(ApiUrls.getInstance().getPayOptionsUrl(), BaseRequest.body(buildParams()));
    }
}
