/*
 * Builds the anti-addiction request body from the signed-in account, the game id, the channel id
 * and a fixed sdk version. It then hands that body to an AntiAddictionRequest, which reports back
 * through the caller's Handler. The four values are read from the session and game singletons when
 * the object is created, so an instance made before sign-in or before a session change sends the
 * values it captured at that time.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.request.AntiAddictionRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class AntiAddictionProcess {

    private String accountName = SessionManager.getInstance().getAccount() ;//用户账号
    private String gameId = ChannelGameInfo.getInstance().getGameId() ;// 游戏编号
    private String promoteId =ChannelGameInfo.getInstance().getChannelId() ;
    /**
     * Sent as "0"; no setter can change it.
     */
    private String sdkVersion = "0";

    /**
     * 发送防沉迷请求
     */
    public void post(Handler handler){
        // Without a handler there is nowhere to deliver the result, so nothing is built or sent.
        if (handler == null){
           LogUtil.d("AntiAddictionProgress", "fun#post handler is null");
            return;
        }

        //参数信息
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("account", accountName);
        paramsMap.put("game_id", gameId);
        paramsMap.put("promote_id", promoteId);
        paramsMap.put("sdk_version", sdkVersion);
        String param =ParamEncoder.encode(paramsMap);
        // An empty encoded string stops the call before any request object is created.
        if (TextUtils.isEmpty(param)){
            LogUtil.d("AntiAddictionProgress", "fun#post param is null");
            return;
        }
        //请求参数
        RequestParams params = new RequestParams();
        try {
            // 设置消息体
            params.setBodyEntity(new StringEntity(param.toString()));
        } catch (UnsupportedEncodingException e) {
            // Null marks the failure so the check below skips sending instead of posting a request
            // without a body.
            params = null;
            LogUtil.d("AntiAddictionProgress", "fun#post UnsupportedEncodingException:" + e);
        }
        if (params != null) {

            new AntiAddictionRequest(handler).send(ApiUrls.getInstance().getAntiAddictionUrl(), params);
        }else {
            LogUtil.d("AntiAddictionProgress", "fun#post RequestParams is null");
        }
    }
}
