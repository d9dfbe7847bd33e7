/*
 * Holds one eagerly created shared instance that reports a fixed SDK version string.
 */
package com.talvalio.sdk;

public class ChannelSdk {
    private static final ChannelSdk instance = new ChannelSdk();

    public static ChannelSdk getInstance() {
        return instance;
    }

    public String getSdkVersion() {
        return "1.0.0";
    }
}
