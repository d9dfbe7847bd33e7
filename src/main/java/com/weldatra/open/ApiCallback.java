/*
 * A static store shared by the pay entry point and the pay screens. MCApi.pay puts the current
 * order here, and the per-method callbacks are kept here as well. Each setter overwrites the
 * previous value, so only one order and one callback of each kind are current at a time.
 */
package com.weldatra.open;

import com.weldatra.paysdk.callback.JbyCallback;
import com.weldatra.paysdk.callback.WapPayCallback;

/**
 * 当前订单和各支付方式的结果回调
 */
public class ApiCallback {

    private static OrderInfo orderInfo;

    /**
     * This field is public, unlike the other fields, so it can be read without a getter.
     */
    public static WapPayCallback mWXWAPPayCallback;

    private static JbyCallback jbyCallback;

    public static OrderInfo order() {
        return orderInfo;
    }

    public static void setOrder(OrderInfo order) {
        orderInfo = order;
    }

    public static void setWXWAPPayCallback(WapPayCallback callback) {
        mWXWAPPayCallback = callback;
    }

    public static void setJBYCallback(JbyCallback callback) {
        jbyCallback = callback;
    }

    public static JbyCallback getJBYCallback() {
        return jbyCallback;
    }
}
