/*
 * Single-method callback receiving a result code and a description text.
 */
package com.weldatra.paysdk.callback;

public interface JbyCallback {
    void onJbyCallback(String code, String desc);
}
