/*
 * Shows a payment page in a WebView for the order passed in the launching Intent, and reports the
 * outcome through ApiCallback.mWXWAPPayCallback with "0" for success and "1" for failure. onCreate
 * reads the WapPayOrderInfo extra, and initViews and initWebView then configure the view and load
 * the order URL. A result can arrive in three ways: the page calls PayResultBridge.getPayResult,
 * the back key reports "1" for "wft" orders, or, for "wx" orders, onResume after a pause queries
 * ChargeRecordRequest and payHandler turns the reply into a callback. PayConfig.payPageClosed is
 * false while the page exists and is set true in onDestroy.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bytedance.applog.b_2;
import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.choosepay.PayConfig;
import com.weldatra.paysdk.dialog.MCTipDialog;
import com.weldatra.paysdk.entity.WapPayOrderInfo;
import com.weldatra.paysdk.process.ChargeRecordRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WAP 支付页面
 */
public class MCWapPayActivity extends MCBaseActivity {
    //WebView
    private WebView webView;

    //ProgressBar
    private ProgressBar progressBar;

    /**
     * Read from the "WapPayOrderInfo" Intent extra in onCreate; when it is null the WebView is
     * never configured or loaded.
     */
    private WapPayOrderInfo wapPayOrderInfo;

    /**
     * Created only in onResume for "wx" orders and dismissed by payHandler when the reply arrives;
     * otherwise it stays null, hence the null checks.
     */
    private MCTipDialog loadingDialog;

    /**
     * Starts true and is cleared in onPause, so onResume can tell a return from another app apart
     * from the first resume after onCreate.
     */
    private boolean isForeground = true;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the flag is on, msg.obj is parsed as JSON for every message, whatever its what;
            // a missing key or malformed text throws JSONException, which is only printed, so the
            // switch below still runs.
            if (PayConfig.toutiaoEnabled) {
                LogUtil.debug("MCWapPayActivity", "toutiao为" + PayConfig.toutiaoEnabled + "需要上报");
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    String props_name = object.getString("props_name");
                    int pay_amount = object.getInt("pay_amount");
                    String pay_way = object.getString("pay_way");
                    int pay_status = object.getInt("pay_status");
                    // Passes the parsed fields on with the fixed values "1", 1 and "¥", turning
                    // pay_status == 1 into a boolean; getInt truncates a fractional pay_amount, so
                    // 6.5 arrives as 6.
                    b_2.a("charge", props_name, "1", 1, pay_way, "¥",
                            pay_status == 1, pay_amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            switch (msg.what) {
                case 112:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ApiCallback.mWXWAPPayCallback.onWapPayCallback("0");
                    finish();
                    break;
                case 113:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ApiCallback.mWXWAPPayCallback.onWapPayCallback("1");
                    finish();
                    break;
            }
        }
    };

    private void initViews() {
        webView = findViewById(getViewId("mch_webview"));
        progressBar = findViewById(ResourceUtil.getId(this, "pro_web_progress"));

        initWebView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initWebView() {

        // Without order info there is no URL, so the method returns before any setting is applied
        // and the page stays blank.
        if (wapPayOrderInfo == null) {
            LogUtil.debug("MCWapPayActivity", "wapPayOrderInfo is null!");
            return;
        }

        if (!wapPayOrderInfo.getPayType().equals("jft")) {
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so status pages are never shown from
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //隐藏滚动条
        webView.setScrollbarFadingEnabled(true);

        //设置JS可用
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes PayResultBridge to page scripts as "mengchuang"; the page reports its outcome by
        // calling getPayResult on it, which needs the JavaScript setting just above.
        webView.addJavascriptInterface(new PayResultBridge(), "mengchuang");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort any load whose certificate fails
                // verification, so such a page is never shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {//判断是否是微信intent

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.debug("MCWapPayActivity", "调起微信客户端支付异常：" + e.toString());
                    }
                    return true;
                } else if (url.contains("alipays://platformapi")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("MCWapPayActivity", "调起支付宝客户端支付异常：" + e.toString());
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Only "wx" orders send a Referer header, taken from the order info; other types load the
        // URL without extra headers.
        if (wapPayOrderInfo.getPayType().equals("wx")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", wapPayOrderInfo.getReferer());
            webView.loadUrl(wapPayOrderInfo.getUrl(), extraHeaders);
        } else {
            webView.loadUrl(wapPayOrderInfo.getUrl());
        }
    }

    //获取支付结果的JS接口
    class PayResultBridge {

        @JavascriptInterface
        public void getPayResult(String result) {
            LogUtil.info("MCWapPayActivity", "result: " + result);

            if (result.equals("succeed")) {
                if (wapPayOrderInfo.getPayType().equals("wx")) {
                    ApiCallback.mWXWAPPayCallback.onWapPayCallback("0");
                }
            } else {
                if (wapPayOrderInfo.getPayType().equals("wx")) {
                    ApiCallback.mWXWAPPayCallback.onWapPayCallback("1");
                }
            }
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("activity_mch_webview"));
        // Marks the page as open for code that reads PayConfig.payPageClosed; onDestroy sets it
        // back to true.
        PayConfig.payPageClosed = false;
        wapPayOrderInfo = (WapPayOrderInfo) getIntent().getSerializableExtra("WapPayOrderInfo");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayConfig.payPageClosed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when nothing is left to go back to
        // does the key fall through and close the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        //wft 方式下返回时回调失败
        if (keyCode == KeyEvent.KEYCODE_BACK && wapPayOrderInfo != null && wapPayOrderInfo.getPayType().equals("wft")) {
            // Other pay types close on back without a callback from here.
            ApiCallback.mWXWAPPayCallback.onWapPayCallback("1");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //此方法调口避免有时候取在web页面点开微信又返回时，直接处理成取消支付的状态
        if (wapPayOrderInfo != null && !isForeground && wapPayOrderInfo.getPayType().equals("wx")) {
            loadingDialog = new MCTipDialog.Builder().setMessage("正在获取支付结果...")
                    .show(MCWapPayActivity.this,getFragmentManager());

            //加1秒延迟等待服务端返回支付结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChargeRecordRequest chargeRecordRequest = new ChargeRecordRequest();
                    chargeRecordRequest.setOrderNo(wapPayOrderInfo.getOrderNo());
                    chargeRecordRequest.request(payHandler);
                }
            }, 1000);

        }

    }
}
