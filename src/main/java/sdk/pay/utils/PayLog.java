/*
 * Logs every pay SDK message under the single tag PaySdk, at debug or info level.
 */
package sdk.pay.utils;

import android.util.Log;

public final class PayLog {
    private static final String TAG = "PaySdk";

    private PayLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
