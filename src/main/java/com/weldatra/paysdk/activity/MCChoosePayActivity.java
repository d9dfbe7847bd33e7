package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.view.View;

import com.weldatra.paysdk.choosepay.ChoosePayModel;
import com.weldatra.paysdk.utils.LogUtil;

/**
 * 选择支付方式页面，页面逻辑在 ChoosePayModel
 */
public class MCChoosePayActivity extends MCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(getLayoutId("activity_mch_choosepay"), null);
        setContentView(rootView);
        try {
            new ChoosePayModel(this, rootView);
        } catch (RuntimeException e) {
            // 找不到 ChoosePayModel 需要的控件时无法支付，关闭页面
            LogUtil.error("MCChoosePayActivity", "fun#onCreate ChoosePayModel:" + e);
            finish();
        }
    }
}
