/*
 * A callback with no arguments that the listener overload of splashAction takes.
 */
package com.talvalio.sdk.callback;

public interface OnSplashFinishListener {
    void onSplashFinish();
}
