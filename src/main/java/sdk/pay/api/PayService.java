/*
 * A pay entry point: set the listener, then call pay with the order info and the method.
 */
package sdk.pay.api;

import sdk.pay.core.PayInfo;

public interface PayService {
    void setPayListener(PayListener listener);

    void pay(PayInfo payInfo, int payMethod);
}
