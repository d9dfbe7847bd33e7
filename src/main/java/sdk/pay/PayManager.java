/*
 * Public PayService entry point that forwards every call to a PayFlowController built from the
 * constructor arguments. pay validates first and, on failure, reports INIT_PARAMS_ERROR through
 * onPayError instead of paying.
 */
package sdk.pay;

import android.app.Activity;

import sdk.pay.api.PayService;
import sdk.pay.api.PayListener;
import sdk.pay.api.PayOptions;
import sdk.pay.core.PayInfo;
import sdk.pay.result.PayResultCode;

public class PayManager implements PayService {
    PayBaseTask delegate;

    public PayManager(Activity activity, String payUrl, String outTradeNo, String subject, String totalFee,
                      PayOptions options, boolean isFold) {
        delegate = new PayFlowController(activity, payUrl, outTradeNo, subject, totalFee, options, isFold);
    }

    public void destroy() {
        delegate.destroy();
    }

    @Override
    public void setPayListener(PayListener listener) {
        delegate.setPayListener(listener);
    }

    @Override
    public void pay(PayInfo payInfo, int payMethod) {
        // Parameters are checked on every pay call, not once at construction.
        if (delegate.checkParams()) {
            delegate.pay(payInfo, payMethod);
        } else {
            delegate.onPayError(PayResultCode.INIT_PARAMS_ERROR.getCode());
        }

    }
}
