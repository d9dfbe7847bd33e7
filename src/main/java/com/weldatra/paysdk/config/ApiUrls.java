/*
 * Builds each server endpoint by joining the base address from SdkConfig with a fixed path. The
 * base is read on every call rather than cached, so a later setParams changes all URLs at once.
 * When no base has been set, every getter returns null, which BaseRequest.send treats as a
 * failure: it posts its fail code without sending anything.
 */
package com.weldatra.paysdk.config;

import android.text.TextUtils;

import com.weldatra.paysdk.choosepay.SdkConfig;

/**
 * 接口地址：游戏在 MCApi.setParams 中传入的服务器地址加上各接口路径
 */
public class ApiUrls {

    private static ApiUrls instance;

    /**
     * Created on first use; it holds no state of its own, so every call sees the same result.
     */
    public static ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    /** null until the game has passed its server address. */
    private String url(String path) {
        String base = SdkConfig.getInstance().getUrl();
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        // Adds a separating slash only when one is missing: base h/api with path user/login gives
        // h/api/user/login, and base h/api/ gives the same result with no doubled slash.
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    public String getLoginUrl() {
        return url("user/login");
    }

    public String getRegisterUrl() {
        return url("user/register");
    }

    public String getRegisterPhoneUrl() {
        return url("user/register_phone");
    }

    public String getChangePasswordUrl() {
        return url("user/password");
    }

    public String getUserInfoUrl() {
        return url("user/info");
    }

    public String getCertificateUrl() {
        return url("user/certificate");
    }

    public String getAntiAddictionUrl() {
        return url("user/anti_addiction");
    }

    public String getChangePlayerLevelUrl() {
        return url("role/level");
    }

    public String getUploadRoleUrl() {
        return url("role/upload");
    }

    public String getTouTiaoUrl() {
        return url("game/toutiao");
    }

    public String getKeFuInfoUrl() {
        return url("game/kefu");
    }

    public String getAlipayOrderUrl() {
        return url("pay/alipay");
    }

    public String getChargeRecordUrl() {
        return url("pay/record");
    }

    public String getWxWapPayOrderUrl() {
        return url("pay/wxwap");
    }

    public String getJbyPayUrl() {
        return url("pay/jby");
    }

    public String getJftOrderUrl() {
        return url("pay/jft");
    }

    public String getDiscountUrl() {
        return url("pay/discount");
    }

    public String getPayOptionsUrl() {
        return url("pay/options");
    }

    public String getPtbInfoUrl() {
        return url("pay/ptb_info");
    }

    public String getChannelOrderUrl() {
        return url("pay/channel");
    }
}
