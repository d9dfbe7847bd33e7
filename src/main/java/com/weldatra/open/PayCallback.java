/*
 * The callback that MCApi.pay hands to SdkCore; the pay result comes back as a string code.
 */
package com.weldatra.open;

public interface PayCallback {
    void callback(String code);
}
