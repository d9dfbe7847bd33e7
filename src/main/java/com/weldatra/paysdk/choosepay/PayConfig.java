/*
 * Static flags shared across the SDK; all start false except payPageClosed, which starts true.
 */
package com.weldatra.paysdk.choosepay;

/**
 * 支付和头条上报的全局状态
 */
public class PayConfig {
    public static boolean toutiaoInitialized = false;
    public static boolean toutiaoEnabled = false;
    public static boolean payReady = false;
    public static boolean payHandled = false;
    public static boolean payPageClosed = true;
}
