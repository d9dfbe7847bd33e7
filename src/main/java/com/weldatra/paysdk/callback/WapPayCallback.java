/*
 * Single-method callback receiving one result code string from the WAP flow.
 */
package com.weldatra.paysdk.callback;

public interface WapPayCallback {
    void onWapPayCallback(String code);
}
