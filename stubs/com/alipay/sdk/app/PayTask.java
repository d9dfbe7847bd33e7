/*
 * Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask): it pays nothing.
 * pay(...) shows the SDK's loading dialog when asked and answers with the user-cancelled status,
 * unless a test has set another status with setResultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String status = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Only tests call it: the status that every later payment answers with. */
    public static void setResultStatus(String resultStatus) {
        status = resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (showLoading) {
            new com.alipay.sdk.k.a(activity).a();
        }
        // Result stays empty for every status, unlike the real SDK, which returns payment data on
        // success.
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户取消" : "") + "};result={}";
    }
}
