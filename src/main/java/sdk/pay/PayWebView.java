/*
 * Loads pay pages with JavaScript on and diverts any url starting with weixin to WeixinUrlHandler,
 * both when a page navigates and when such a url is loaded directly. The cleaner given at
 * construction goes along with each hand-off.
 */
package sdk.pay;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sdk.pay.callback.PayCallbacks;
import sdk.pay.core.WeixinUrlHandler;
import sdk.pay.utils.PayLog;

/** A WebView that loads a pay url and passes its weixin:// redirect on to WeChat. */
class PayWebView extends WebView {
    private final Activity activity;
    private final PayCallbacks.CacheCleaner cleaner;

    PayWebView(Activity activity, PayCallbacks.CacheCleaner cleaner) {
        super(activity);
        this.activity = activity;
        this.cleaner = cleaner;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix test matches any url starting with weixin, and returning true keeps
                // the WebView from loading it.
                if (!url.startsWith("weixin")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                WeixinUrlHandler.handle(PayWebView.this.activity, url, PayWebView.this.cleaner);
                return true;
            }
        });
    }

    /** show: put the view on screen; otherwise it loads in the background. */
    void loadPayUrl(String url, boolean show) {
        PayLog.debug("loadPayUrl " + url);
        if (url.startsWith("weixin")) {
            // loadUrl does not go through shouldOverrideUrlLoading, and a WebView cannot open this scheme
            WeixinUrlHandler.handle(activity, url, cleaner);
            return;
        }
        if (show) {
            // show replaces the activity's whole content view with this WebView.
            activity.setContentView(this);
        }
        loadUrl(url);
    }
}
