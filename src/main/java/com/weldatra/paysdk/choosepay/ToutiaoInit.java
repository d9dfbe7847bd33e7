/*
 * A lazily created singleton that asks the server, through TouTiaoProgress, for an app id and
 * channel, then starts the com.bytedance.applog SDK with them. init stores the context and
 * optional handler and posts the request. The reply arrives on messageHandler, which sets
 * PayConfig.toutiaoInitialized and calls initToutiao.
 */
package com.weldatra.paysdk.choosepay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.process.TouTiaoProgress;
import com.weldatra.paysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoInit {

    private static ToutiaoInit instance = null;

    private Context context;

    Handler callbackHandler;

    /**
     * The check is not synchronized, so callers must stay on one thread to be sure they get a
     * single instance.
     */
    public static ToutiaoInit getInstance(){
        if (instance==null){
            instance = new ToutiaoInit();
        }
        return instance;
    }

    public void init(Context context,Handler handler){
        // A null handler leaves any earlier one in place.
        if (handler!=null){
            this.callbackHandler = handler;
        }
        this.context = context;
        TouTiaoProgress touTiaoProgress = new TouTiaoProgress();
        touTiaoProgress.post(messageHandler);
    }

    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 114){
                // The flag is set before parsing, so it stays true even if the JSON lacks appid or
                // channel and the SDK never starts.
                PayConfig.toutiaoInitialized = true;
                try {
                    // msg.obj must be non-null JSON text with appid and channel fields; a
                    // JSONException is only printed.
                    JSONObject paramObj = new JSONObject(msg.obj.toString());
                    String toutiaoId = paramObj.getString("appid");
                    String toutiaoChannel = paramObj.getString("channel");
                    initToutiao(context,toutiaoId,toutiaoChannel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 初始化头条SDK
     */
    public void initToutiao(Context context,String toutiaoId,String toutiaoChannel) {
        // The config is built from the received id and channel, then handed with the context to
        // the SDK start call.
        com.bytedance.applog.m config = new com.bytedance.applog.m(toutiaoId, toutiaoChannel);

        config.a(0);
        config.b(true);
        config.d(true);
        config.a(true);
        com.bytedance.applog.a_2.a(context, config); //初始化ApplogSDK
        LogUtil.d("TouTiao","toutiao初始化成功");
    }
}
