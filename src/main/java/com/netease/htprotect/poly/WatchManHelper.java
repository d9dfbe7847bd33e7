/*
 * Wraps the WatchMan SDK's setup and token calls behind two static helpers. initWatchMan copies
 * the two collection flags into a WatchManConf and starts initialisation, logging the result code
 * and message. fetchToken asks for a token of the given type on a new worker thread and blocks the
 * caller until that thread returns.
 */
package com.netease.htprotect.poly;

import android.content.Context;
import android.util.Log;

import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class WatchManHelper {

    public static void initWatchMan(Context context, String key, boolean collectApk, boolean collectSensor) {
        WatchManConf conf = new WatchManConf();
        conf.setCollectApk(collectApk);
        conf.setCollectSensor(collectSensor);
        WatchMan.init(context, key, conf, new InitCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.e("anti-cheat", "Register, code = " + code + " msg = " + msg);
            }
        });

    }

    /**
     * Blocks the calling thread on futureTask.get(). Any exception, such as an interruption or a
     * failure inside call, is printed and turned into an empty string.
     */
    public static String fetchToken(final int type) {
        try {
            FutureTask<String> futureTask = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // A one-element array is used because the anonymous callback can only capture
                    // effectively final locals, so it writes the token through the array slot.
                    final String[] result = {""};
                    WatchMan.getToken(type, new GetTokenCallback() {
                        @Override
                        public void onResult(int code, String msg, String token) {
                            result[0] = token;
                        }
                    });
                    return result[0];
                }
            });
            new Thread(futureTask).start();
            return futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
