/*
 * Stand-in for the NetEase anti-cheat SDK (com.netease.mobsec): init answers 200 "ok" for a
 * non-empty key, 400 otherwise; a token is a hash of the key and the type, given synchronously.
 */
package com.netease.mobsec;

import android.content.Context;

public class WatchMan {
    private static String productKey;

    public static void init(Context context, String key, WatchManConf conf, InitCallback callback) {
        productKey = key == null || key.isEmpty() ? null : key;
        callback.onResult(productKey == null ? 400 : 200, productKey == null ? "empty key" : "ok");
    }

    public static void getToken(int type, GetTokenCallback callback) {
        if (productKey == null) {
            callback.onResult(401, "not initialized", "");
        } else {
            callback.onResult(200, "ok", Integer.toHexString((productKey + ":" + type).hashCode()));
        }
    }
}
