/*
 * Hands a wallet link to whatever app handles it, through an ACTION_VIEW intent.
 */
package sdk.pay.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import sdk.pay.callback.PayCallbacks;
import sdk.pay.utils.ErrorReporter;
import sdk.pay.utils.PayLog;
import sdk.pay.utils.ToastUtil;

public final class WeixinUrlHandler {
    private WeixinUrlHandler() {
    }

    /** Hands a weixin:// pay link to WeChat, then lets the caller clean up. */
    public static void handle(Activity activity, String url, PayCallbacks.CacheCleaner cleaner) {
        PayLog.info("weixin url = " + url);
        try {
            // When no app handles the scheme, startActivity throws ActivityNotFoundException; it
            // is caught, a toast asks the user to install WeChat, and the error is reported.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtil.show(activity, "请先安装微信");
            ErrorReporter.getInstance().report("WeixinUrlHandler handle Exception e = " + e.getMessage());
        } finally {
            // Runs on both paths, and a null cleaner is skipped.
            if (cleaner != null) cleaner.clean();
        }
    }
}
