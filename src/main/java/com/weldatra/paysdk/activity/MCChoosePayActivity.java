/*
 * Inflates the chooser layout and hands the activity and root view to a ChoosePayModel, which is
 * created here but not kept in a field.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.view.View;

import com.weldatra.paysdk.choosepay.ChoosePayModel;

/**
 * 选择支付方式页面，页面逻辑在 ChoosePayModel
 */
public class MCChoosePayActivity extends MCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so the same root view can be both set as
        // content and passed to the model.
        View rootView = getLayoutInflater().inflate(getLayoutId("activity_mch_choosepay"), null);
        setContentView(rootView);
        new ChoosePayModel(this, rootView);
    }
}
