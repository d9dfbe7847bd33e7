/*
 * One boolean result with no code or message, so callers learn only whether it succeeded or
 * failed.
 */
package com.weldatra.paysdk.service.pay;

/**
 * 平台币充值结果
 */
public interface PayCallback {
    void onResult(boolean isSuccess);
}
