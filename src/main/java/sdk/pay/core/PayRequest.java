/*
 * Carries the wallet link and the cleaner that WebPayLauncher passes on to WeixinUrlHandler. The
 * link can be replaced after construction but the cleaner cannot, and only code in sdk.pay.core
 * can read either.
 */
package sdk.pay.core;

import sdk.pay.callback.PayCallbacks;

/** The pay page's invoke(params) request: params is the wallet link to open. */
public class PayRequest {
    private String params;
    private final PayCallbacks.CacheCleaner cleaner;

    public PayRequest(String params, PayCallbacks.CacheCleaner cleaner) {
        this.params = params;
        this.cleaner = cleaner;
    }

    public void setParams(String params) {
        this.params = params;
    }

    String getParams() {
        return params;
    }

    PayCallbacks.CacheCleaner getCleaner() {
        return cleaner;
    }
}
