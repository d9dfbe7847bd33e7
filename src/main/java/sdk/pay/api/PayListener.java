/*
 * Both calls come from PayFlowController's reply callback, so they run on the main thread.
 */
package sdk.pay.api;

public interface PayListener {
    /** The order was accepted and its pay page is opened. */
    void onPayPageOpened(String payUrl);

    /** code: a PayResultCode, or the code the server gave a failed order. */
    void onPayError(int code);
}
