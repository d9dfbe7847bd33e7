/*
 * Holds at most one game listener: setListener replaces any earlier one, and results that arrive
 * while none is set are silently dropped.
 */
package com.talvalio.sdk.wrapper;

public class ChannelListenerContainer {
    private static final ChannelListenerContainer instance = new ChannelListenerContainer();
    private ChannelListener listener;

    public static ChannelListenerContainer getInstance() {
        return instance;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg, Object data) {
        if (listener != null) {
            listener.onResult(code, msg, data);
        }
    }
}
