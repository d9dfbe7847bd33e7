/*
 * An immutable login result passed to IGPUserObsv. MCApi.startlogin builds it with the account and
 * token on success, and with null for both on failure.
 */
package com.weldatra.open;

/**
 * 登录结果：1 成功，-1 失败
 */
public class GPUserResult {
    private final int mErrCode;
    private final String accountNo;
    private final String token;

    public GPUserResult(int errCode, String accountNo, String token) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }
}
