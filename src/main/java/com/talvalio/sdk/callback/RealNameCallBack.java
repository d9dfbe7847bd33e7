/*
 * The callback that PluginProtocol.verifyRealName takes; it reports a result code and a message.
 */
package com.talvalio.sdk.callback;

public interface RealNameCallBack {
    void onResult(int code, String msg);
}
