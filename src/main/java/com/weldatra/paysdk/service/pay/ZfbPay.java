/*
 * Runs Alipay payments in two flows. submitOrderInfo builds a PayRequest from the current
 * ApiCallback order, while pay builds a platform-currency request and sets paying so the result
 * goes to a PayCallback. Both post to payResultHandler. Message 7 carries a PayOrder whose order
 * string PayTask pays on a worker thread, and that result returns as message 9 to handlePayResult.
 * In the order flow the code goes to the SdkCore callback, and one second later the charge record
 * is fetched and reported through chargeHandler.
 */
package com.weldatra.paysdk.service.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.b_2;
import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.choosepay.PayConfig;
import com.weldatra.paysdk.choosepay.SdkCore;
import com.weldatra.paysdk.entity.AlipayResult;
import com.weldatra.paysdk.entity.PayOrder;
import com.weldatra.paysdk.process.ChargeRecordRequest;
import com.weldatra.paysdk.process.PayRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZfbPay {
    private Activity activity;
    private PayOrder payOrder;

    private PayCallback payCallback;
    /**
     * Only pay sets this and nothing here resets it, so after pay has run, every later result on
     * this instance takes the PayCallback branch.
     */
    private boolean paying = false;

    /***********支付宝回调***************/
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 7 carries the PayOrder to pay, 8 an error text shown as a toast, and 9 the raw
            // PayTask result string; other codes are ignored.
            switch (msg.what) {
                case 7:
                    handlePayOrder(msg.obj);
                    break;
                case 8:
                    showMessage("支付失败:" + msg.obj);
                    PayConfig.payHandled = true;
                    break;
                case 9:
                    //支付宝支付后处理回调
                    handlePayResult(msg.obj);
                    break;
            }
        }
    };

    /**
     * 处理订单
     * @param orderdata 支付宝支付参数
     */
    private void handlePayOrder(Object orderdata){
        // Marked first, so even the early returns below count as handled.
        PayConfig.payHandled = true;
        if (activity == null) {
            LogUtil.d("ZfbPay", "支付页面已销毁");
            return;
        }

        payOrder = (PayOrder) orderdata;
        if (payOrder == null) {
            LogUtil.d("ZfbPay", "支付宝支付参数为空");
            return;
        }
        // An order without order info is only logged, with the server's error or a default text,
        // and no callback fires.
        if (TextUtils.isEmpty(payOrder.getOrderInfo())) {
            String error = payOrder.getErrorMsg();
            LogUtil.d("ZfbPay", "error:" + (TextUtils.isEmpty(error) ? "验证订单失败,请重试" : error));
            return;
        }
        String orderInfo = payOrder.getOrderInfo();
        // PayTask.pay runs on a new thread. Its result comes back as message 9, so handling
        // continues on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The call blocks until the payment flow ends and returns the string that
                // AlipayResult parses later.
                String result = alipay.pay(orderInfo, true);
                Message sdkPayresultMsg = new Message();
                sdkPayresultMsg.what = 9;
                sdkPayresultMsg.obj = result;

                payResultHandler.sendMessage(sdkPayresultMsg);	//通知页面
            }
        }).start();
    }

    private void showMessage(String message){
        ToastUtil.show(activity,message);
        LogUtil.d("ZfbPay",message);
    }

    /**
     * 处理支付结果
     * @param resultData
     */
    private void handlePayResult(Object resultData){
        // An empty or missing resultStatus becomes "-1".
        AlipayResult alipayResult = new AlipayResult((String) resultData);
        String resultCode;
        if (!TextUtils.isEmpty(alipayResult.getResultStatus())){
            resultCode = alipayResult.getResultStatus();
        }else {
            resultCode = "-1";
        }
        LogUtil.d("ZfbPay","fun#handlerZfbSDKResult "+resultCode);
        // "9000" maps to "0", "8000" or "4001" to "1", and "6004" to "2"; any other value, "-1"
        // included, passes on unchanged, so "6001" reaches the callback as "6001".
        if(TextUtils.equals(resultCode, "9000")) {
            resultCode = "0";
        }else if (TextUtils.equals(resultCode, "8000") || TextUtils.equals(resultCode, "4001")){
            resultCode = "1";
        }else if (TextUtils.equals(resultCode, "6004")){
            resultCode = "2";
        }

        if(paying){
            if(payCallback!=null){
                // Only "0" and "1" count as success, so "2" reports false.
                boolean isSuccess = "0".equals(resultCode)||"1".equals(resultCode);
                payCallback.onResult(isSuccess);
            }
        }else {
            //延迟1秒请求订单充值信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChargeRecordRequest chargeRecordRequest = new ChargeRecordRequest();
                    chargeRecordRequest.setOrderNo(payOrder.getOrderId());
                    chargeRecordRequest.request(chargeHandler);
                }
            },1000);

            SdkCore.getInstance().getCallback().callback(resultCode);
            // Only "0" or "1" closes the activity; other codes leave it open.
            if (resultCode.equals("0")||resultCode.equals("1")){
                activity.finish();
            }
        }
    }

    public ZfbPay(Activity activity){
        // A null activity leaves the field null, so handlePayOrder later stops at its activity
        // check.
        if (activity != null) {
            this.activity = activity;
        }
    }
    public void submitOrderInfo(){
        PayRequest payRequest = new PayRequest();
        payRequest.setProductName(ApiCallback.order().getProductName());
        payRequest.setPrice(ApiCallback.order().getGoodsPriceYuan());
        payRequest.setDesc(ApiCallback.order().getProductDesc());
        payRequest.setServerName(ApiCallback.order().getServerName());
        payRequest.setServerId(ApiCallback.order().getGameServerId());
        payRequest.setRoleName(ApiCallback.order().getRoleName());
        // This flow sends pay type "1", while pay sends "0".
        payRequest.setPayType("1");
        payRequest.setExtendInfo(ApiCallback.order().getExtendInfo());
        payRequest.post(payResultHandler);
    }

    public void pay(String productName, String price, String desc, PayCallback callback, String roleid) {
        // Set before the request so the result later goes to payCallback instead of SdkCore.
        paying = true;

        // A null callback keeps any earlier one.
        if (callback != null) {
            payCallback = callback;
        }

        PayRequest payRequest = new PayRequest();
        payRequest.setProductName(productName);
        payRequest.setPrice(price);
        payRequest.setDesc(desc);
        payRequest.setPayType("0");
        payRequest.setExtendInfo("平台币充值");
        payRequest.setRoleId(roleid);
        payRequest.post(payResultHandler);
    }

    /**
     * 上传订单信息
     */
    private Handler chargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Expects JSON with props_name, pay_way, pay_status and pay_amount; pay_status 1
                // is passed as true, pay_amount as an int, and a missing or mistyped field is only
                // printed.
                final JSONObject paramObj = new JSONObject(msg.obj.toString());
                b_2.a("charge", paramObj.getString("props_name"),
                        "1", 1, paramObj.getString("pay_way"),
                        "¥",
                        paramObj.getInt("pay_status") == 1,
                        paramObj.getInt("pay_amount"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

}
