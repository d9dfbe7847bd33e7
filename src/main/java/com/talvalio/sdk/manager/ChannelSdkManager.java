/*
 * Forwards plug-in login and pay results to the single game listener held by
 * ChannelListenerContainer.
 */
package com.talvalio.sdk.manager;

import com.talvalio.sdk.wrapper.ChannelListenerContainer;

/** Turns the plug-in's results (1 success, 2 fail) into the game's listener codes. */
public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public void onChannelLogined(int code, String msg, Object data) {
        // Any code other than 1, such as 0 or 3, counts as failure: login maps it to 2, and pay
        // below maps it to 4.
        ChannelListenerContainer.getInstance().onResult(code == 1 ? 1 : 2, msg, data);
    }

    public void onChannelPay(int code, String msg, Object data) {
        ChannelListenerContainer.getInstance().onResult(code == 1 ? 3 : 4, msg, data);
    }
}
