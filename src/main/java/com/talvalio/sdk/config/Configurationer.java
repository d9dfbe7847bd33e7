/*
 * Parses the settings JSON once and keeps it in shared static state. The whole object backs the
 * instance getters, its channel_conf object becomes the ChannelConf, and its login_report value is
 * copied into UrlHome.LOGIN_REPORT. load must run before any getter, because settings and
 * channelConf stay null until then and the getters would throw NullPointerException. The Context
 * overload only reads the asset as UTF-8 text and hands it to the String overload.
 */
package com.talvalio.sdk.config;

import android.content.Context;

import com.talvalio.sdk.constant.UrlHome;
import com.talvalio.sdk.utils.CharUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** The channel settings from assets/talvalio_config.json; the host loads them before the plug-in starts. */
public class Configurationer {
    private static final Configurationer instance = new Configurationer();
    /**
     * This field is static while settings is an instance field, but the same load call fills both.
     */
    private static ChannelConf channelConf;
    private JSONObject settings;

    public static Configurationer getInstance() {
        return instance;
    }

    public static void load(Context context) throws IOException, JSONException {
        load(CharUtils.read(context.getAssets().open("talvalio_config.json")));
    }

    public static void load(String json) throws JSONException {
        instance.settings = new JSONObject(json);
        // A missing or non-object channel_conf makes getJSONObject throw JSONException after
        // settings has already been replaced, so any earlier channelConf stays in place.
        channelConf = new ChannelConf(instance.settings.getJSONObject("channel_conf"));
        // optString gives an empty string when login_report is absent, so LOGIN_REPORT is not null
        // after a successful load.
        UrlHome.LOGIN_REPORT = instance.settings.optString("login_report");
    }

    public static ChannelConf getChannelConf() {
        return channelConf;
    }

    public String getGame_appid() {
        // These getters use optString or optBoolean, so a missing key yields an empty string or
        // false instead of an exception.
        return settings.optString("game_appid");
    }

    public String getChannel_id() {
        return settings.optString("channel_id");
    }

    public String getSdkchannel() {
        return settings.optString("sdkchannel");
    }

    public String getPackage_id() {
        return settings.optString("package_id");
    }

    public boolean isReport() {
        return settings.optBoolean("report");
    }

    /** The channel's own values (game id, app secret, server URL...). */
    public static class ChannelConf {
        private final JSONObject conf;

        /**
         * The constructor is package-private, so only load creates instances.
         */
        ChannelConf(JSONObject conf) {
            this.conf = conf;
        }

        public Object getValue(String key) throws JSONException {
            // Unlike the typed getters, get throws JSONException for a missing key.
            return conf.get(key);
        }

        public String getAppid() {
            return conf.optString("appid");
        }

        public String getAppsecret() {
            return conf.optString("appsecret");
        }

        public String getHw_ad_id() {
            return conf.optString("hw_ad_id");
        }
    }
}
