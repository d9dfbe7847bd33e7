/*
 * Sends only the game id and channel id from ChannelGameInfo to the TouTiao URL from ApiUrls,
 * reusing LoginRequest with the caller's Handler.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.request.LoginRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class TouTiaoProgress {

    /**
     * Reads ChannelGameInfo afresh on each call and returns ParamEncoder's encoding of the two
     * ids.
     */
    private String buildParams(){
        Map<String, String> params = new HashMap<>();
        params.put("game_id", ChannelGameInfo.getInstance().getGameId());
        params.put("promote_id", ChannelGameInfo.getInstance().getChannelId());
        return ParamEncoder.encode(params);
    }

    /**
     * The handler is checked only after the body is built, so the parameters are encoded even when
     * the call then ends without sending.
     */
    public void post(Handler handler){
        RequestParams request = null;
        try{
            request = new RequestParams();
            StringEntity stringEntity = new StringEntity(buildParams().toString());
            request.setBodyEntity(stringEntity);
        }
        catch (UnsupportedEncodingException ecp){
            request = null;
            LogUtil.d("TouTiaoProgress", "fun#post UnsupportedEncodingException:" + ecp);
        }

        // Sending needs both a handler and a built body; a failed encoding leaves request null and
        // falls to the log branch.
        if(null != handler && null != request){
            LoginRequest loginRequest = new LoginRequest(handler);
            loginRequest.post(ApiUrls.getInstance().getTouTiaoUrl(), request);
        }else {
            LogUtil.d("TouTiaoProgress", "fun#post handler is null or url is null");
        }

    }
}
