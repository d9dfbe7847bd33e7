/*
 * Immutable pair of contact strings, filled by KeFuInfoRequest from a reply's qq and wechat keys.
 */
package com.weldatra.paysdk.entity;

/**
 * 客服 QQ 和微信号
 */
public class ContactInfo {
    private final String qq;
    private final String wechat;

    public ContactInfo(String qq, String wechat) {
        this.qq = qq;
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }
}
