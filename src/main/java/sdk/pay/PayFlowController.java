/*
 * Checks an order's fields, posts them as a URL-encoded form through the inherited send, and then,
 * on the main thread, either reports an error code or opens the returned pay page. The page opens
 * in an external browser when isFold is set and in PayWebViewActivity otherwise. The listener
 * hears onPayPageOpened after the page is launched.
 */
package sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import sdk.pay.api.PayOptions;
import sdk.pay.core.PayInfo;
import sdk.pay.result.PayResultCode;
import sdk.pay.utils.PayLog;

/** Posts the order to the game server and opens the pay page it returns. */
class PayFlowController extends PayBaseTask {
    private final Activity activity;
    private final String outTradeNo;
    private final String subject;
    private final String totalFee;
    private final boolean isFold;

    PayFlowController(Activity activity, String payUrl, String outTradeNo, String subject, String totalFee,
                      PayOptions options, boolean isFold) {
        super(payUrl);
        this.activity = activity;
        this.outTradeNo = outTradeNo;
        this.subject = subject;
        this.totalFee = totalFee;
        this.isFold = isFold;
    }

    /**
     * pay does not run these checks itself, so callers call this first. totalFee must parse as a
     * positive number: "0.01" passes, while "0" and "6 yuan" fail.
     */
    @Override
    boolean checkParams() {
        if (activity == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(outTradeNo)
                || TextUtils.isEmpty(subject) || TextUtils.isEmpty(totalFee)) {
            return false;
        }
        try {
            return Double.parseDouble(totalFee) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    void pay(PayInfo payInfo, int payMethod) {
        // Every field is URL-encoded: outTradeNo "A1", subject "gem pack", totalFee "6" and method
        // 2 give out_trade_no=A1&subject=gem+pack&total_fee=6&pay_method=2.
        String payload = "out_trade_no=" + encode(outTradeNo) + "&subject=" + encode(subject)
                + "&total_fee=" + encode(totalFee) + "&pay_method=" + payMethod;
        send(payload, new ResponseCallback() {
            @Override
            public void onResponse(String reply) {
                // A null reply means the POST failed, and it is reported as NETWORK_ERROR (-2).
                if (reply == null) {
                    onPayError(PayResultCode.NETWORK_ERROR.getCode());
                    return;
                }
                PayLog.debug("order reply = " + reply);
                try {
                    JSONObject json = new JSONObject(reply);
                    int code = json.getInt("code");
                    // A non-zero code is passed to the listener exactly as the server gave it.
                    if (code != 0) {
                        onPayError(code);
                    } else {
                        open(json.getString("pay_url"));
                    }
                } catch (JSONException e) {
                    onPayError(PayResultCode.SERVER_ERROR.getCode());
                }
            }
        });
    }

    private void open(String payUrl) {
        if (isFold) {
            new BrowserLauncher(activity).openInBrowser(payUrl);
        } else {
            PayWebViewActivity.start(activity, payUrl);
        }
        if (listener != null) listener.onPayPageOpened(payUrl);
    }

    /**
     * UTF-8 is always supported, so the wrapped exception is not expected in practice.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
