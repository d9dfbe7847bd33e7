/*
 * Callback contract through which a payment view reports a pay action and forwards payment-report
 * fields as strings.
 */
package com.weldatra.paysdk.callback;

import android.view.View;

public interface PayActionListener {

    void onPayAction(View payView, String payAction, PayEventInfo info);

    void reportPayment(String eventName, String loginType, String paymentType, String currencyType, String currencyAmount, String isVirtualCurrency, String payway);

}
