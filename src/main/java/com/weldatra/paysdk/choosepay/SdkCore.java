/*
 * Singleton that keeps the most recent PayCallback passed in; setCallback replaces any earlier
 * one, and getCallback returns null until a callback has been set.
 */
package com.weldatra.paysdk.choosepay;

import com.weldatra.open.PayCallback;

/**
 * 保存游戏在 MCApi.pay 中传入的支付回调
 */
public class SdkCore {

    private static SdkCore instance;

    private PayCallback callback;

    public static SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public PayCallback getCallback() {
        return callback;
    }
}
