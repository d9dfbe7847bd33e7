/*
 * Asks the server for KeFu info for the current channel and game. buildPromoteParams encodes the
 * channel id, channel name and game id from ChannelGameInfo. request then posts that string with
 * KeFuInfoRequest, whose results go to the given Handler. The class keeps no fields, so each call
 * reads ChannelGameInfo afresh.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.request.KeFuInfoRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class KeFuInfoProcess {

    private String buildPromoteParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("promote_id", ChannelGameInfo.getInstance().getChannelId());
        map.put("promote_account", ChannelGameInfo.getInstance().getChannelName());
        map.put("game_id", ChannelGameInfo.getInstance().getGameId());
        return ParamEncoder.encode(map);
    }

    /**
     * The body is built before the handler check. If the handler is null or encoding fails, the
     * failure is only logged and no message reaches the caller.
     */
    public void request(final Handler handler) {
        RequestParams params = new RequestParams();
        try {
            StringEntity stringEntity = new StringEntity(buildPromoteParams().toString());
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("GetKeFuInfoProcess", "fun#post UnsupportedEncodingException:" + e);
            params = null;
        }
        if (handler != null && params != null) {
            KeFuInfoRequest request = new KeFuInfoRequest(handler);
            request.send(ApiUrls.getInstance().getKeFuInfoUrl(), params);
        } else {
            LogUtil.error("GetKeFuInfoProcess", "fun#post handler is null or url is null");
        }
    }
}
