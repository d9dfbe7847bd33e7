/*
 * The single callback the game registers to receive login, pay and logout results.
 */
package com.talvalio.sdk.wrapper;

/** What the game registers: 1 login success, 2 login fail, 3 pay success, 4 pay fail, 7 logout. */
public interface ChannelListener {
    void onResult(int code, String msg, Object data);
}
