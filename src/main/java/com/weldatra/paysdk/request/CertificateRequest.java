/*
 * Ties a handler to the codes 12 and 13 and overrides nothing else from BaseRequest.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;

/**
 * 实名认证：成功 12，失败 13 原因
 */
public class CertificateRequest extends BaseRequest {
    public CertificateRequest(Handler handler) {
        super(handler, 12, 13);
    }
}
