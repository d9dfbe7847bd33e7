/*
 * Pulls resultStatus out of a semicolon-separated string: the item resultStatus={42} yields 42,
 * the text between the prefix and the last brace. With no such item the status stays null.
 */
package com.weldatra.paysdk.entity;

/**
 * 支付宝 SDK 返回的结果：resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {
    private static final String STATUS = "resultStatus={";

    private String resultStatus;

    public AlipayResult(String rawResult) {
        for (String item : rawResult.split(";")) {
            if (item.startsWith(STATUS)) {
                resultStatus = item.substring(STATUS.length(), item.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
