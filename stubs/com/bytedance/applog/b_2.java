/*
 * Stand-in for the ByteDance AppLog SDK's game report helper (obfuscated as
 * com.bytedance.applog.b_2): logs each purchase event and keeps the last one, its fields joined
 * with "|", for tests to read.
 */
package com.bytedance.applog;

import android.util.Log;

public class b_2 {
    public static String last;

    public static void a(String event, String name, String id, int count, String payWay, String currency,
                         boolean success, int amount) {
        last = event + "|" + name + "|" + id + "|" + count + "|" + payWay + "|" + currency + "|" + success + "|" + amount;
        Log.i("AppLog", "purchase " + last);
    }
}
