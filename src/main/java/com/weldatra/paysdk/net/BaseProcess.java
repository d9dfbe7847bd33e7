/*
 * Base for request steps: a subclass encodes its fields in buildParams and sends them in submit
 * with a Handler. userParams supplies the shared identity keys of user, account, game and channel,
 * which subclasses extend with their own entries.
 */
package com.weldatra.paysdk.net;

import android.os.Handler;

import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求流程：buildParams 生成编码后的参数，submit 发送并把结果发给 handler
 */
public abstract class BaseProcess {

    public abstract String buildParams();

    public abstract void submit(Handler handler);

    /** 当前用户和游戏的参数 */
    public static Map<String, String> userParams() {
        // A new map on every call, so extra keys added by one request never reach another.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SessionManager.getInstance().getUserId());
        params.put("account", SessionManager.getInstance().getAccount());
        params.put("game_id", ChannelGameInfo.getInstance().getGameId());
        params.put("game_name", ChannelGameInfo.getInstance().getGameName());
        params.put("game_appid", ChannelGameInfo.getInstance().getGameAppId());
        params.put("promote_id", ChannelGameInfo.getInstance().getChannelId());
        return params;
    }
}
