package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.process.JBYPayProcess;

/**
 * JBY 支付：按 ChoosePayModel 传入的订单下单，结果交给 ApiCallback 的 JbyCallback
 */
public class MCJBYPayActivity extends MCBaseActivity {

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30:
                    ApiCallback.getJBYCallback().onJbyCallback("0", String.valueOf(msg.obj));
                    finish();
                    break;
                case 31:
                    ApiCallback.getJBYCallback().onJbyCallback("1", (String) msg.obj);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("activity_mch_jby"));
        Bundle b = getIntent().getExtras();
        TextView orderText = (TextView) findViewById(getViewId("tv_mch_jby_order"));
        orderText.setText(b.getString("goodsname") + "  ¥" + b.getString("goodsprice"));

        JBYPayProcess process = new JBYPayProcess();
        process.setTitle(b.getString("goodsname"));
        process.setPrice(b.getString("goodsprice"));
        process.setBody(b.getString("remark"));
        process.setExtend(b.getString("extend"));
        process.setCode(b.getString("paytype"));
        process.setServerName(b.getString("serverName"));
        process.setPlayerName(b.getString("roleName"));
        process.submit(payHandler);
    }
}
