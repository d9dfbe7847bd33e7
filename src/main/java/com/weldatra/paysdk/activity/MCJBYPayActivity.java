/*
 * Places a JBY order from the intent extras, opens the returned pay URL in an external viewer, and
 * queries the order through ChargeRecordRequest when the user comes back. payHandler receives both
 * replies. Message 30 carries the new order; 31 and 113 report code "1", and 112 reports code "0",
 * to ApiCallback's JbyCallback, after which the activity finishes.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.process.ChargeRecordRequest;
import com.weldatra.paysdk.process.JBYPayProcess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JBY 支付：按 ChoosePayModel 传入的订单下单，用浏览器打开支付地址；返回本页面时查询订单，
 * 结果交给 ApiCallback 的 JbyCallback
 */
public class MCJBYPayActivity extends MCBaseActivity {

    /**
     * This stays null until the order reply arrives, and onResume uses it to decide whether a
     * query is due.
     */
    private String orderNo;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes not listed here are ignored, and the page stays open.
            switch (msg.what) {
                case 30:
                    try {
                        JSONObject order = new JSONObject(String.valueOf(msg.obj));
                        // If url is missing, getString throws before the viewer starts, so orderNo
                        // stays null and the failure path reports and finishes.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getString("url"))));
                        orderNo = order.getString("order_no");
                    } catch (JSONException e) {
                        ApiCallback.getJBYCallback().onJbyCallback("1", e.toString());
                        finish();
                    }
                    break;
                case 31:
                case 113:
                    ApiCallback.getJBYCallback().onJbyCallback("1", String.valueOf(msg.obj));
                    finish();
                    break;
                case 112:
                    ApiCallback.getJBYCallback().onJbyCallback("0", String.valueOf(msg.obj));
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
        TextView orderText = findViewById(getViewId("tv_mch_jby_order"));
        // The extras must be present. The text joins name and price, for example "Gem  ¥6.00".
        orderText.setText(b.getString("goodsname") + "  ¥" + b.getString("goodsprice"));

        JBYPayProcess process = new JBYPayProcess();
        process.setTitle(b.getString("goodsname"));
        process.setPrice(b.getString("goodsprice"));
        process.setBody(b.getString("remark"));
        process.setExtend(b.getString("extend"));
        process.setCode(b.getString("paytype"));
        process.setServerName(b.getString("serverName"));
        process.setPlayerName(b.getString("roleName"));
        // submit replies on payHandler, where message 30 starts the browser step.
        process.submit(payHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从浏览器返回：订单已打开支付页时，查询其支付结果
        if (orderNo != null) {
            // Every return to the page while orderNo is set sends a new query, so repeated returns
            // can query the same order more than once.
            ChargeRecordRequest chargeRecordRequest = new ChargeRecordRequest();
            chargeRecordRequest.setOrderNo(orderNo);
            chargeRecordRequest.request(payHandler);
        }
    }
}
