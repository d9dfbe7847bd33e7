/*
 * Opens a request's wallet link through WeixinUrlHandler, moving to the UI thread first.
 */
package sdk.pay.core;

import android.app.Activity;

import sdk.pay.utils.PayLog;

public final class WebPayLauncher {
    private WebPayLauncher() {
    }

    /** Opens the request's wallet link on the UI thread (the page's JS bridge calls in on its own thread). */
    public static void launch(final Activity activity, final PayRequest request) {
        PayLog.debug("launch " + request.getParams());
        // getParams is read again when the runnable runs, so a setParams call in between changes
        // the link that opens but not the one already logged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeixinUrlHandler.handle(activity, request.getParams(), request.getCleaner());
            }
        });
    }
}
