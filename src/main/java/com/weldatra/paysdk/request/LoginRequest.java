/*
 * Sends a login POST through xUtils and reports the outcome to the caller's Handler as a Message
 * whose what code marks the case: 114 carries the "info" JSON object when the decoded response has
 * status "1", 115 carries a text for any other status or a parse error, and 259 carries a text for
 * a network failure.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.net.ResponseCodec;
import com.weldatra.paysdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 账号登录接口请求类
 *
 */
public class LoginRequest {

    HttpUtils httpUtils = new HttpUtils();
    /**
     * Stays null when the constructor gets a null Handler, and postResult then drops every result.
     */
    Handler handler=null;


    public LoginRequest(Handler h){
        if (null != h){
            handler=h;
        }
    }

    /**
     * type becomes Message.what and obj becomes Message.obj; nothing is queued when no Handler was
     * given.
     */
    private void postResult ( int type, Object obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;

        if (null != handler){
            handler.sendMessage(msg);
        }
    }

    public void post(String url, RequestParams params) {


        // With an empty url or null params no request is made and no message is posted, only a log
        // line.
        if (!TextUtils.isEmpty(url)&&null!=params){
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

                @Override   
                public void onFailure(HttpException error, String msg) {
                    LogUtil.debug("TouTiaoRequest", "onFailure code =" + error.getExceptionCode() + " message =" + msg);
                    postResult(259, "登录失败");
                }




                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONObject json;
                    String content = ResponseCodec.decode(responseInfo);
                    try {
                        json = new JSONObject(content);

                        // A missing status reads as "" through optString and falls to code 115; a
                        // status "1" without an "info" object throws and also ends as 115.
                        if ("1".equals(json.optString("status"))) {
                            JSONObject info = json.getJSONObject("info");
                            postResult(114, info);
                        }else{
                            postResult(115,"fail");
                        }
                    }catch (Exception e){
                        postResult(115,"解析数据异常");
                    }



                }

            });


        }else{
            LogUtil.debug("TouTiaoRequest", "fun#post url is null add params is null");
        }



    }
}
