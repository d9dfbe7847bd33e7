/*
 * Order request with fixed codes 30 and 31 and the default parse, so success delivers the reply's
 * JSON text; the five-argument send forwards only url and params.
 */
package com.weldatra.paysdk.net.request;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.net.BaseRequest;

/**
 * JBY 下单：成功 30 订单的 JSON 文本（order_no、url），失败 31 原因
 */
public class JBYPayRequest extends BaseRequest {

    public JBYPayRequest(Handler handler) {
        super(handler, 30, 31);
    }

    /** price、title、body 已在编码后的参数里 */
    public void send(String url, RequestParams params, String price, String title, String body) {
        send(url, params);
    }
}
