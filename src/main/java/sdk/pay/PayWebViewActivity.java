/*
 * Hosts a WebView for the payment page passed in the "url" extra. A "weixin" url skips the page
 * and goes straight to invoke. Page scripts reach this activity through the JHBack and JHMobile
 * bridges. click shows progress and loads a pay URL in a new PayWebView. invoke builds or updates
 * the shared payRequest and launches it once permission is held, or after onPermissionsGranted.
 * tenpay and weixin navigations are intercepted. The activity passes itself as the cleaner, so
 * handlers end the flow by calling clean, which hides progress and finishes.
 */
package sdk.pay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.net.URLDecoder;
import java.util.List;

import sdk.pay.callback.PayCallbacks;
import sdk.pay.core.PayRequest;
import sdk.pay.core.WeixinUrlHandler;
import sdk.pay.core.WebPayLauncher;
import sdk.pay.easypermissions.EasyPermissions;
import sdk.pay.utils.ErrorReporter;
import sdk.pay.utils.PayLog;
import sdk.pay.utils.PermissionHelper;
import sdk.pay.utils.ToastUtil;

public class PayWebViewActivity extends FragmentActivity implements PayCallbacks.CacheCleaner, EasyPermissions.PermissionCallbacks {
    private WebView webView;
    protected Dialog progressDialog;

    /**
     * The url travels as the "url" extra that onCreate reads back.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new PayWebViewClient());

        WebSettings settings = webView.getSettings();
        configureSettings(settings);

        // The same object is registered under two names, so scripts calling either name reach
        // click and invoke.
        webView.addJavascriptInterface(this, "JHBack");
        webView.addJavascriptInterface(this, "JHMobile");
        String url = getIntent().getStringExtra("url");

        PayLog.debug("onCreate");
        // A null or empty url loads nothing. A "weixin" url also never calls setContentView, so no
        // page is shown.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("weixin")) {
                PayLog.debug("invoke");
                invoke(url);
            } else {
                webView.loadUrl(url);
                setContentView(webView);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop loading, drop history and child views, destroy, then null the
        // field.
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }


    private void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Below KitKat the layout is SINGLE_COLUMN; from KitKat on it is TEXT_AUTOSIZING.
        settings.setLayoutAlgorithm(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN : WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
    }

    private class PayWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Do not load pages whose certificate is invalid
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PayLog.info("onPageStarted url = " + url);
            if (url.contains("myun.tenpay")) {
                shareToFriendQQ(url, PayWebViewActivity.this);
            } else if (url.startsWith("weixin")) {
                WeixinUrlHandler.handle(PayWebViewActivity.this, url, PayWebViewActivity.this);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

    }

    /**
     * JavascriptInterface calls arrive off the UI thread, so the PayWebView is created and loaded
     * on the UI thread. Each call builds a fresh PayWebView.
     */
    private void loadPayUrl(String url) {
        PayLog.debug("loadUrl ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PayWebView(PayWebViewActivity.this, null).loadPayUrl(url, false);
            }
        });
    }

    /**
     * The URL is decoded with the single-argument URLDecoder.decode and sent as plain text to QQ's
     * JumpActivity by explicit component. If QQ cannot be started, a toast is shown and the error
     * reported. The cleaner runs in finally, so the activity closes either way.
     */
    private void shareToFriendQQ(String url, PayCallbacks.CacheCleaner cleaner) {
        PayLog.info("shareToFriendQQ url = " + url);
        String urlDecode = URLDecoder.decode(url);
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(comp);
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, urlDecode);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "QQ can't be found!");
            ErrorReporter.getInstance().report("PayWebViewActivity shareToFriendQQ Exception e = " + e.getMessage());
        } finally {
            if (cleaner != null) cleaner.clean();
        }
        PayLog.debug("shareToFriendQQ end");
    }

    @JavascriptInterface
    public void click(String url) {
        PayLog.debug("click !!!!! ");

        showProgress();
        loadPayUrl(url);
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Only one dialog is ever created; later calls re-show it. It is created non-indeterminate and
     * cancelable, with no cancel listener.
     */
    private void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.show();
                } else {
                    progressDialog = ProgressDialog.show(PayWebViewActivity.this, "", "正在支付...", false, true, null);
                }
            }
        });
    }


    /**
     * Shared by invoke and onPermissionsGranted, so a launch held back for permission uses the
     * latest params.
     */
    PayRequest payRequest;

    /**
     * Also called directly from onCreate for "weixin" urls. Later calls reuse the same PayRequest
     * and only replace its params. Without permission the launch is deferred to
     * onPermissionsGranted.
     */
    @JavascriptInterface
    public void invoke(String params) {
        if (payRequest == null) {
            payRequest = new PayRequest(params, this);
        } else {
            payRequest.setParams(params);
        }

        if (PermissionHelper.hasPermission(this)) {
            showProgress();
            WebPayLauncher.launch(this, payRequest);
        } else {
            PermissionHelper.requestPermission(this);
        }
        PayLog.debug("invoke end");
    }


    @Override
    public void clean() {
        dismissProgress();
        finish();
    }

    /**
     * EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied on this
     * activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only this helper's request code triggers the deferred launch.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            WebPayLauncher.launch(this, payRequest);
        }

    }

    /**
     * The button opens this app's details page in system settings, using request code 1.
     */
    private void showStoragePermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("请设置存储权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1);
                    }
                }).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when storage permission is permanently denied;
        // otherwise nothing happens.
        if (EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showStoragePermissionDialog();
        }
    }
}
