/*
 * Stand-in for the Alipay SDK's loading-dialog controller (obfuscated as com.alipay.sdk.k.a), with
 * the fields that the SDK's runnable b uses: c the dialog, b cancelable, d the activity, i the
 * main-looper handler that dismisses the dialog on message 1.
 */
package com.alipay.sdk.k;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

public class a {
    LoadingDialog c;
    boolean b;
    final Activity d;
    final Handler i = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && c != null) {
                c.dismiss();
            }
        }
    };

    public a(Activity activity) {
        d = activity;
    }

    /** Shows the loading dialog on the main looper. */
    public void a() {
        i.post(new b(this));
    }

    class LoadingDialog extends Dialog {
        LoadingDialog(Context context) {
            super(context);
            setContentView(new ProgressBar(context));
        }
    }
}
