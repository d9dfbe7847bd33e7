/*
 * Shows the extras productname, price and tradeno, with ¥ before the price and a label before the
 * trade number.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 平台币支付成功页面：商品、金额和交易号
 */
public class PTBPayResultActivity extends MCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("activity_mch_ptb_result"));
        // The starter must put these extras, because getExtras is used without a null check.
        Bundle b = getIntent().getExtras();
        ((TextView) findViewById(getViewId("tv_mch_ptb_product"))).setText(b.getString("productname"));
        ((TextView) findViewById(getViewId("tv_mch_ptb_price"))).setText("¥" + b.getString("price"));
        ((TextView) findViewById(getViewId("tv_mch_ptb_tradeno"))).setText("交易号：" + b.getString("tradeno"));
    }
}
