/*
 * Shows a JftPayOrderInfo's title and price from the intent and at once opens its pay URL in an
 * external viewer; this page does not check the pay result itself.
 */
package com.weldatra.paysdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.weldatra.paysdk.bean.JftPayOrderInfo;

/**
 * 俊付通支付：显示订单并用浏览器打开支付地址
 */
public class MCJFTPayActivity extends MCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("activity_mch_jft"));
        // ChoosePayModel 以空字符串为键放入订单
        JftPayOrderInfo orderInfo = (JftPayOrderInfo) getIntent().getExtras().getSerializable("");
        ((TextView) findViewById(getViewId("tv_mch_jft_title"))).setText(orderInfo.getTitle());
        ((TextView) findViewById(getViewId("tv_mch_jft_price"))).setText("¥" + orderInfo.getPrice());
        // The URL is opened from onCreate, so recreating the activity, for example on rotation,
        // opens it again.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(orderInfo.getPayUrl())));
    }
}
