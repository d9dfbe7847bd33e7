/*
 * Lazily created, process-wide holder for one Handler: setHandler stores it and getHandler reads
 * it back. getHandler returns null until a handler is set, and each new setHandler call replaces
 * the previous one.
 */
package com.weldatra.paysdk.choosepay;

import android.os.Handler;

/**
 * 保存游戏的登录结果 Handler
 */
public class HandlerManager {

    private static HandlerManager instance;

    private Handler handler;

    public static HandlerManager getInstance() {
        if (instance == null) {
            instance = new HandlerManager();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
