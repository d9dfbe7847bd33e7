/*
 * A callback with no arguments that PluginProtocol.onExit takes as its exit listener.
 */
package com.talvalio.sdk.callback;

public interface ExitListener {
    void onExit();
}
