/*
 * Sends one POST and turns each outcome into a single Handler message. send rejects a missing URL
 * or body at once; otherwise it posts through HttpUtils. The reply body is Base64-decoded by
 * ResponseCodec, parsed as JSON and passed to onReply, which checks status. Subclasses override
 * parse to choose the success payload, or onReply to change the dispatch, as ChargeRecordRequest
 * does.
 */
package com.weldatra.paysdk.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.utils.LogUtil;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求：POST 编码后的参数；status 为 "1" 时把 parse 的结果以 successCode 发给 handler，
 * 其他情况（失败、网络异常、解析异常）以 failCode 发送原因
 */
public class BaseRequest {

    private final Handler handler;
    private final int successCode;
    private final int failCode;

    public BaseRequest(Handler handler, int successCode, int failCode) {
        this.handler = handler;
        this.successCode = successCode;
        this.failCode = failCode;
    }

    /** 消息体为编码后的参数；编码失败时为 null */
    public static RequestParams body(String param) {
        // Empty input gives null, which send then reports as a failure.
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            RequestParams params = new RequestParams();
            // The StringEntity constructor can throw on an unsupported charset; that is caught
            // below and becomes null.
            params.setBodyEntity(new StringEntity(param));
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    protected void postResult(int what, Object obj) {
        // With a null handler the result is dropped without any message.
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /** 成功时发给 handler 的内容，默认是返回的 JSON 文本 */
    protected Object parse(JSONObject reply) throws JSONException {
        return reply.toString();
    }

    /** 按 status 分发返回的内容 */
    protected void onReply(JSONObject reply) throws JSONException {
        // Only the string 1 counts as success. A missing status reads as an empty string and goes
        // to failCode with return_msg, which is itself empty when absent.
        if ("1".equals(reply.optString("status"))) {
            postResult(successCode, parse(reply));
        } else {
            postResult(failCode, reply.optString("return_msg"));
        }
    }

    public void send(final String url, RequestParams params) {
        if (TextUtils.isEmpty(url) || params == null) {
            LogUtil.debug(getClass().getSimpleName(), "fun#send url is null or params is null");
            postResult(failCode, "参数为空");
            return;
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Errors from decoding, JSON parsing, parse or onReply all reach the catch and
                    // become one failure message. An empty body decodes to an empty string, which
                    // JSONObject rejects, so it ends there too.
                    onReply(new JSONObject(ResponseCodec.decode(responseInfo)));
                } catch (Exception e) {
                    LogUtil.error(getClass().getSimpleName(), "fun#send " + url + " " + e);
                    postResult(failCode, "解析数据异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures carry no server text; the handler receives only a fixed
                // network-error string.
                LogUtil.error(getClass().getSimpleName(), "fun#send onFailure " + error.getExceptionCode() + " " + msg);
                postResult(failCode, "网络异常");
            }
        });
    }
}
