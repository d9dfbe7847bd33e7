/*
 * Stand-in for the ByteDance AppLog SDK's entry point (obfuscated as com.bytedance.applog.a_2):
 * init keeps the config and logs it.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static m config;

    public static void a(Context context, m initConfig) {
        config = initConfig;
        Log.i("AppLog", "init appId=" + initConfig.appId + " channel=" + initConfig.channel);
    }
}
