/*
 * The callback that MCApi.initAnnounceTimeCallBack fires with the notice string.
 */
package com.weldatra.open;

public interface AnnounceTimeCallBack {
    void callback(String time);
}
