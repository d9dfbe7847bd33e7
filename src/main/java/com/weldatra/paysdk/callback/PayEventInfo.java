package com.weldatra.paysdk.callback;

/**
 * 支付事件信息，PayActionListener 的参数
 */
public class PayEventInfo {
}
