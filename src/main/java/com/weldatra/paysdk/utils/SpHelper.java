/*
 * Reads and writes strings in the private preferences file mch_sdk; put applies its write
 * asynchronously, and get returns an empty string for a missing key.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * 保存在 SharedPreferences 中的账号信息
 */
public class SpHelper {
    private static final String NAME = "mch_sdk";

    public static void put(String key, String value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(String key, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
