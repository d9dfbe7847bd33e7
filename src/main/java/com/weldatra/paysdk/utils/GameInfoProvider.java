/*
 * Reads channel and game settings from a properties asset once, in the constructor, and serves
 * them through getters that each fall back to an empty string.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

import com.weldatra.open.MCApiFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 渠道打包工具写入 assets/mch_game_info.properties 的渠道和游戏信息；没有的项为空
 */
public class GameInfoProvider {
    private final Properties info = new Properties();

    public GameInfoProvider() {
        Context context = MCApiFactory.getMCApi().getGameContext();
        // With no game context yet, or with the asset missing or unreadable, info stays empty and
        // every getter returns an empty string.
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open("mch_game_info.properties")) {
            // Loading through a UTF-8 reader keeps non-Latin values intact, whereas
            // Properties.load on a raw stream would read them as ISO-8859-1.
            info.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.d("GameInfoProvider", "no packed game info: " + e);
        }
    }

    public String getChannelId() {
        return info.getProperty("channel_id", "");
    }

    public String getChannelName() {
        return info.getProperty("channel_name", "");
    }

    public String getGameId() {
        return info.getProperty("game_id", "");
    }

    public String getGameName() {
        return info.getProperty("game_name", "");
    }

    public String getGameAppId() {
        return info.getProperty("game_appid", "");
    }
}
