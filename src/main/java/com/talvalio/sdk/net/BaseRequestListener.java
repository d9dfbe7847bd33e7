/*
 * A callback with two outcomes; RequestManager.excute delivers it on the main looper once a
 * request ends.
 */
package com.talvalio.sdk.net;

public interface BaseRequestListener {
    /** HTTP 200: the reply body and the requested URL. */
    void onSuccess(int resCode, String result, String url);

    /** Another HTTP code with its body, or -1 with the message when there was no reply. */
    void onFailure(int errCode, String errMsg);
}
