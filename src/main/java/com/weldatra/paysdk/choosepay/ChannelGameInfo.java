/*
 * Keeps channel and game identifiers, read once from GameInfoProvider when the single instance is
 * first built. Each getter falls back to SdkConfig when its stored value is empty and stores what
 * it gets there, so later calls return that value without asking again. isComplete reads only the
 * stored fields without that fallback, so it can return false until the getters have filled them.
 */
package com.weldatra.paysdk.choosepay;

import android.text.TextUtils;

import com.weldatra.paysdk.utils.GameInfoProvider;
import com.weldatra.paysdk.utils.StringUtil;

/**
 * <p>游戏渠道id</p>
 * <p>渠道名称</p>
 * <p>游戏id</p>
 * <p>游戏名称</p>
 */
public class ChannelGameInfo {

    private static ChannelGameInfo instance = null;

    /**
     * 游戏渠道名称
     */
    private String channelName;

    /**
     * 游戏渠道ID
     */
    private String channelId;

    /**
     * 游戏ID
     */
    private String gameId;

    /**
     * 游戏名称
     */
    private String gameName;

    private String gameAppId;

    /**
     * Reads all five values from a fresh GameInfoProvider; any of them may come back empty and is
     * then left for its getter to fill.
     */
    private ChannelGameInfo() {
        GameInfoProvider gameInfoProvider = new GameInfoProvider();

        channelId = gameInfoProvider.getChannelId();
        channelName = gameInfoProvider.getChannelName();
        gameId = gameInfoProvider.getGameId();
        gameName = gameInfoProvider.getGameName();
        gameAppId = gameInfoProvider.getGameAppId();
    }

    public static ChannelGameInfo getInstance() {
        if (instance == null) {
            instance = new ChannelGameInfo();
        }
        return instance;
    }

    public String getChannelId() {
        // The SdkConfig result is stored even when it is empty too, so the next call asks
        // SdkConfig again; the other four getters follow the same rule.
        if (StringUtil.isEmpty(channelId)) {
            channelId = SdkConfig.getInstance().getChannelId();
        }
        return channelId;
    }


    public String getChannelName() {
        if (StringUtil.isEmpty(channelName)) {
            channelName = SdkConfig.getInstance().getChannelName();
        }
        return channelName;
    }


    public String getGameAppId() {
        if (StringUtil.isEmpty(gameAppId)) {
            gameAppId = SdkConfig.getInstance().getGameAppId();
        }
        return gameAppId;
    }


    public String getGameId() {
        if (StringUtil.isEmpty(gameId)) {
            gameId = SdkConfig.getInstance().getGameId();
        }
        return gameId;
    }


    public String getGameName() {
        if (StringUtil.isEmpty(gameName)) {
            gameName = SdkConfig.getInstance().getGameName();
        }
        return gameName;
    }

    /**
     * 判断游戏的信息是否完善
     */
    public boolean isComplete() {
        // All five raw fields must be non-empty for true; no SdkConfig fallback is tried here.
        return !StringUtil.isEmpty(gameId)
                && !StringUtil.isEmpty(gameName)
                && !TextUtils.isEmpty(gameAppId)
                && !TextUtils.isEmpty(channelId)
                && !TextUtils.isEmpty(channelName);
    }

    @Override
    public String toString() {
        // Builds its text through the getters rather than the fields, so printing the object can
        // fill empty fields from SdkConfig and change a later isComplete result.
        return "ChannelAndGameInfo{"
                + "channelId='" + getChannelId() + "'"
                + ", channelName='" + getChannelName() + "'"
                + ", gameId='" + getGameId() + "'"
                + ", gameName='" + getGameName() + "'"
                + ", gameAppId='" + getGameAppId() + "'"
                + "}";
    }
}
