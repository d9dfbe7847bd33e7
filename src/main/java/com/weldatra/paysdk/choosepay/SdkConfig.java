/*
 * Lazily created singleton holding the channel, game, app secret and server base address passed
 * once through setParams. Every getter returns null until that call. ApiUrls reads getUrl for each
 * endpoint, so before setParams every URL is null and BaseRequest.send reports failure instead of
 * sending.
 */
package com.weldatra.paysdk.choosepay;

/**
 * 游戏调用 MCApi.setParams 传入的参数
 */
public class SdkConfig {

    private static SdkConfig instance;

    private String channelId;
    private String channelName;
    private String gameId;
    private String gameName;
    private String gameAppId;
    private String appSecret;
    private String url;

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * Overwrites all seven fields together, so a later call replaces every value, nulls included.
     */
    public void setParams(String channelId, String channelName, String gameId, String gameName,
                          String gameAppId, String appSecret, String url) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameAppId = gameAppId;
        this.appSecret = appSecret;
        this.url = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Base address; ApiUrls adds a slash before each path when the address lacks one.
     */
    public String getUrl() {
        return url;
    }
}
