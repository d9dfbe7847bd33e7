/*
 * Single-method callback receiving one result code string.
 */
package com.weldatra.paysdk.callback;

public interface WxPayCallback {
    void onWxPayCallback(String code);
}
