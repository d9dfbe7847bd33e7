/*
 * Drives a checkout screen for the order returned by ApiCallback.order(). It binds the option rows
 * and check boxes inside rootView, asks for a discount and then for the visible pay options, and
 * starts the order flow for the type the user picked. Two Handlers carry the asynchronous replies:
 * messageHandler takes discount and option results, and orderResultHandler takes order outcomes
 * and moves on to a pay activity, a selection dialog or the result screen. The static
 * PayConfig.payReady flag gates the pay button and is set true again on several error branches.
 * Results reach the SDK through onPayCallback, and many steps cast context to Activity, so the
 * host must be one.
 */
package com.weldatra.paysdk.choosepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.activity.MCJBYPayActivity;
import com.weldatra.paysdk.activity.MCJFTPayActivity;
import com.weldatra.paysdk.activity.MCWapPayActivity;
import com.weldatra.paysdk.activity.PTBPayResultActivity;
import com.weldatra.paysdk.bean.DiscountInfo;
import com.weldatra.paysdk.bean.JftPayOrderInfo;
import com.weldatra.paysdk.bean.PayOptionConfig;
import com.weldatra.paysdk.bean.PayParams;
import com.weldatra.paysdk.bean.PayResult;
import com.weldatra.paysdk.bean.PtbInfo;
import com.weldatra.paysdk.entity.WapPayOrderInfo;
import com.weldatra.paysdk.callback.JbyCallback;
import com.weldatra.paysdk.callback.PtbSelectListener;
import com.weldatra.paysdk.callback.WapPayCallback;
import com.weldatra.paysdk.callback.WxPayCallback;
import com.weldatra.paysdk.service.pay.ZfbPay;
import com.weldatra.paysdk.dialog.DialogHelper;
import com.weldatra.paysdk.dialog.MCTipDialog;
import com.weldatra.paysdk.dialog.SelectPTBTypeDialog;
import com.weldatra.paysdk.http.process.ChannelOrderProcess;
import com.weldatra.paysdk.http.process.DiscountInfoProcess;
import com.weldatra.paysdk.http.process.PayParamsProcess;
import com.weldatra.paysdk.http.process.ThirdPartyOrderProcess;
import com.weldatra.paysdk.process.JFTOrderInfoProcess;
import com.weldatra.paysdk.process.WXWapPayOrderInfoProcess;
import com.weldatra.paysdk.utils.AppUtil;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.NumberUtil;
import com.weldatra.paysdk.utils.ResourceUtil;
import com.weldatra.paysdk.utils.ToastUtil;

/**
 * Holds the screen state for one checkout: which option is selected, the original and discounted
 * price strings, and the texts shown in the selection dialog. It must be built with an Activity
 * context and the inflated root view; all listeners and both Handlers are field initializers, so
 * they exist before the constructor body runs.
 */
@SuppressLint("NewApi")
public class ChoosePayModel {

    private Context context;
    private View rootView;
    private LinearLayout payOptionLayout1,payOptionLayout2,wxPayLayout,payOptionLayout3, payOptionLayout4, payOptionLayout5;
    private Button payButton, backPayButton;
    private CheckBox wxPayBox, payOptionBox1,payOptionBox2,payOptionBox3,payOptionBox4, payOptionBox5;

    /**
     * Selection codes kept in selectedPayType; they are compared by value in the click listener,
     * selectPayType and payByType, so each must stay distinct.
     */
    private final int PAY_TYPE_WX = 0;
    private final int PAY_TYPE_OPTION1 = 1;
    private final int PAY_TYPE_OPTION2 = 2;
    private final int PAY_TYPE_OPTION3 = 3;
    private final int PAY_TYPE_OPTION4 = 4;
    private final int PAY_TYPE_OPTION5 = 5;
    /**
     * Starts on OPTION2 so a pay tap before the options reply arrives still routes to
     * payByDirectChannel; applyPayOptions overwrites it.
     */
    private int selectedPayType = PAY_TYPE_OPTION2;

    MCTipDialog tipDialog;// 提示框
    private TextView discountText;// 用户优惠信息
    /**
     * Set by ptbSelectListener and read in onPayResult to choose which price the result screen
     * shows.
     */
    private boolean ptbSelected;
    /**
     * Scale of 10, where 10 means no discount; requestDiscount resets it to 10 and applyDiscount
     * skips all price changes when the reply carries 10.
     */
    private float discountRate; // 优惠折扣
    /**
     * Only assigned in applyDiscount, so it stays null until the discount reply has been handled;
     * showPtbDialog passes it on as is.
     */
    private PayParams payParams;// 支付参数

    SelectPTBTypeDialog payTypeDialog; // 支付方式
    /**
     * Kept as a string because it is parsed with Float.parseFloat in ptbSelectListener and passed
     * straight into bundles and the dialog.
     */
    private String payPrice; // 用户实际支付价格
    private String originalPrice; // 原价
    private String ptbPriceText = ""; // 平台币价格
    private String ptbBalanceText = ""; // 平台币余额

    // 支付结果回调
    WxPayCallback wxPayCallbackListener = new WxPayCallback() {

        @Override
        public void onWxPayCallback(String code) {
            // Only code "0" is forwarded, which also finishes the Activity in onPayCallback; any
            // other code just shows a toast and the SDK callback is not called.
            if ("0".equals(code)) {
                onPayCallback(code);
            } else {
                showToast("");
            }
        }
    };

    //微信H5支付结果回调
    private WapPayCallback wxWapCallbackListener = new WapPayCallback() {
        @Override
        public void onWapPayCallback(String code) {
            // Unlike the Wx and JBY listeners, every code is forwarded, so a non-zero code reaches
            // the SDK callback without finishing the Activity.
            onPayCallback(code);
        }
    };

    //JBY支付结果回调
    private JbyCallback jbyCallbackListener = new JbyCallback() {

        @Override
        public void onJbyCallback(String code, String desc) {
            // Same filter as the Wx listener: success is forwarded, anything else only shows a
            // toast.
            if(code.equals("0")){
                onPayCallback(code);
            }else{
                showToast("");
            }
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The options reply is expected after PayParamsProcess is submitted at the end of
                // applyDiscount, so options appear only after the discount step.
                case 80:
                    // 显示支付选项
                    applyPayOptions((PayOptionConfig) msg.obj);
                    break;
                case 81:
                    // 错误提示
                    ToastUtil.show(context, (String) msg.obj);
                    break;
                // Reply to requestDiscount from the constructor; applyDiscount then triggers the
                // options request that lands on case 80.
                case 82:
                    // 显示用户优惠
                    applyDiscount((DiscountInfo) msg.obj);
                    break;
                case 83:
                    // 错误提示
                    ToastUtil.show(context, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 支付方式选择
     */
    private View.OnClickListener payTypeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LogUtil.info("ChoosePayModel", "select pay type");
            // The back-pay button shares this listener but starts the third-party order flow
            // instead of changing the selection.
            if (v.getId() == backPayButton.getId()) {
                payWapAfterLoginCheck();
            } else {
                // Each row and its check box map to the same type, so tapping either selects it;
                // views are told apart by id, and the tags set in initViews are not read here.
                if (v.getId() == wxPayLayout.getId() || v.getId() == wxPayBox.getId()) {
                    selectedPayType = PAY_TYPE_WX;

                } else if (v.getId() == payOptionLayout3.getId() || v.getId() == payOptionBox3.getId()) {
                    selectedPayType = PAY_TYPE_OPTION3;
                } else if (v.getId() == payOptionLayout1.getId() || v.getId() == payOptionBox1.getId()) {
                    selectedPayType = PAY_TYPE_OPTION1;
                } else if (v.getId() == payOptionLayout2.getId() || v.getId() == payOptionBox2.getId()) {
                    selectedPayType = PAY_TYPE_OPTION2;
                } else if (v.getId() == payOptionLayout4.getId() || v.getId() == payOptionBox4.getId()) {
                    selectedPayType = PAY_TYPE_OPTION4;
                } else if (v.getId() == payOptionLayout5.getId() || v.getId() == payOptionBox5.getId()) {
                    selectedPayType = PAY_TYPE_OPTION5;
                }
            }
            // Runs for every tap, including the back-pay button, so the highlight and button
            // visibility are redrawn even when the type did not change.
            selectPayType(selectedPayType);
        }
    };

    /**
     * 立即支付
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LogUtil.info("ChoosePayModel", "start pay");
            // Guards against repeated taps: the flag is cleared after starting a payment and set
            // true again only on the branches that reset PayConfig.payReady.
            if (PayConfig.payReady) {
                payAfterLoginCheck();
                PayConfig.payReady = false;
            }
        }
    };

    /**
     * 返回键
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reports "-1" first; since onPayCallback finishes only on "0", the explicit finish
            // below is what closes the screen.
            onPayCallback("-1");
            showToast("");
            ((Activity) context).finish();

        }
    };

    public ChoosePayModel(Context context, View rootView) {
        // Prices are read before bindContext because they need only ApiCallback; payPrice starts
        // equal to originalPrice until a discount changes it.
        originalPrice = ApiCallback.order().getGoodsPriceYuan();
        payPrice = originalPrice;
        // Must precede initViews, since getResourceId and every findViewById depend on context and
        // rootView.
        bindContext(context, rootView);
        initViews();// 初始化控件
        // Runs last so the discount reply cannot reach applyDiscount before discountText and the
        // option rows exist.
        requestDiscount();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Each block below looks up a row and its check box, tags both with the same type code and
        // gives both payTypeClickListener, so the listener covers the whole row.
        wxPayLayout = rootView.findViewById(getResourceId(""));
        wxPayBox = rootView.findViewById(getResourceId(""));
        wxPayBox.setTag(PAY_TYPE_WX);
        wxPayLayout.setTag(PAY_TYPE_WX);
        wxPayBox.setOnClickListener(payTypeClickListener);
        wxPayLayout.setOnClickListener(payTypeClickListener);

        payOptionLayout2 = rootView.findViewById(getResourceId(""));
        payOptionBox2 = rootView.findViewById(getResourceId(""));
        payOptionBox2.setTag(PAY_TYPE_OPTION2);
        payOptionLayout2.setTag(PAY_TYPE_OPTION2);
        payOptionBox2.setOnClickListener(payTypeClickListener);
        payOptionLayout2.setOnClickListener(payTypeClickListener);

        payOptionLayout1 = rootView.findViewById(getResourceId(""));
        payOptionBox1 = rootView.findViewById(getResourceId(""));
        payOptionLayout1.setTag(PAY_TYPE_OPTION1);
        payOptionBox1.setTag(PAY_TYPE_OPTION1);
        payOptionBox1.setOnClickListener(payTypeClickListener);
        payOptionLayout1.setOnClickListener(payTypeClickListener);

        payOptionLayout3 = rootView.findViewById(getResourceId(""));
        payOptionBox3 = rootView.findViewById(getResourceId(""));
        payOptionLayout3.setTag(PAY_TYPE_OPTION3);
        payOptionBox3.setTag(PAY_TYPE_OPTION3);
        payOptionBox3.setOnClickListener(payTypeClickListener);
        payOptionLayout3.setOnClickListener(payTypeClickListener);

        payOptionLayout4 = rootView.findViewById(getResourceId(""));
        payOptionBox4 = rootView.findViewById(getResourceId(""));
        payOptionLayout4.setTag(PAY_TYPE_OPTION4);
        payOptionBox4.setTag(PAY_TYPE_OPTION4);
        payOptionBox4.setOnClickListener(payTypeClickListener);
        payOptionLayout4.setOnClickListener(payTypeClickListener);

        payOptionLayout5 = rootView.findViewById(getResourceId(""));
        payOptionBox5 = rootView.findViewById(getResourceId(""));
        payOptionLayout5.setTag(PAY_TYPE_OPTION5);
        payOptionBox5.setTag(PAY_TYPE_OPTION5);
        payOptionBox5.setOnClickListener(payTypeClickListener);
        payOptionLayout5.setOnClickListener(payTypeClickListener);

        payButton = rootView.findViewById(getResourceId("btn_mc_pay"));
        // The pay button starts visible and the back-pay button hidden; selectPayType swaps them
        // only while the Wx type is selected.
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(payClickListener);

        backPayButton = rootView.findViewById(getResourceId(""));
        backPayButton.setVisibility(View.GONE);
        backPayButton.setOnClickListener(payTypeClickListener);

        discountText = rootView.findViewById(getResourceId("txt_mch_user_discount"));
        // Hidden until applyDiscount finds a real discount.
        discountText.setVisibility(View.GONE);

        TextView tvgoodname = rootView.findViewById(getResourceId("tv_goodname"));
        TextView tvPrice = rootView.findViewById(getResourceId("textView5"));
        // Name and price come from the order as given, not the discounted payPrice.
        tvgoodname.setText(ApiCallback.order().getProductName());
        tvPrice.setText(ApiCallback.order().getGoodsPriceYuan());
        ImageView backImageView = rootView.findViewById(getResourceId(""));
        backImageView.setOnClickListener(backClickListener);
    }

    /**
     * 显示支付选择项
     */
    private void applyPayOptions(PayOptionConfig payOption) {
        // A null config leaves every row in its inflated visibility and keeps the current
        // selection.
        if (payOption != null) {
            payOptionLayout2.setVisibility(payOption.isOption2Visible() ? View.VISIBLE : View.GONE);
            payOptionLayout1.setVisibility(payOption.isOption1Visible() ? View.VISIBLE : View.GONE);
            payOptionLayout3.setVisibility(payOption.isOption3Visible() ? View.VISIBLE : View.GONE);
            payOptionLayout4.setVisibility(payOption.isOption4Visible() ? View.VISIBLE : View.GONE);
            payOptionLayout5.setVisibility(payOption.isOption5Visible() ? View.VISIBLE : View.GONE);

            selectedPayType = payOption.isOption4Visible() ? PAY_TYPE_OPTION4 : PAY_TYPE_WX;
            selectedPayType = payOption.isOption3Visible() ? PAY_TYPE_OPTION3 : PAY_TYPE_WX;
            selectedPayType = payOption.isOption1Visible() ? PAY_TYPE_OPTION1 : PAY_TYPE_WX;
            selectedPayType = payOption.isOption5Visible() ? PAY_TYPE_OPTION5 : PAY_TYPE_WX;
            selectedPayType = payOption.isOption2Visible() ? PAY_TYPE_OPTION2 : PAY_TYPE_WX;
            // Redraws the check boxes and buttons for the type chosen above.
            selectPayType(selectedPayType);
        }
    }


    private void selectPayType(int type) {

        LogUtil.info("ChoosePayModel", "selectPayType:" + type);
        // Drawable ids are looked up by name on every call; getIdentifier returns 0 when a name is
        // missing, which clears the background instead of failing.
        int selectedBg = context.getResources().getIdentifier("mch_choosepay_select", "drawable", context.getPackageName());// 选中/mch_choosepay_select
        int unSelectedBg = context.getResources().getIdentifier("mch_choosepay_unselect", "drawable", context.getPackageName());
        // Every box is reset first, so at most one ends up highlighted; a type matching no case
        // leaves all of them unselected.
        wxPayBox.setBackgroundResource(unSelectedBg);
        payOptionBox2.setBackgroundResource(unSelectedBg);
        payOptionBox1.setBackgroundResource(unSelectedBg);
        payOptionBox3.setBackgroundResource(unSelectedBg);
        payOptionBox4.setBackgroundResource(unSelectedBg);
        payOptionBox5.setBackgroundResource(unSelectedBg);

        // Restores the default button state before the switch, so leaving the Wx type brings the
        // pay button back.
        payButton.setVisibility(View.VISIBLE);
        backPayButton.setVisibility(View.GONE);
        payButton.setText("");

        switch (type) {
            case PAY_TYPE_WX:
                wxPayBox.setBackgroundResource(selectedBg); 
                // For Wx the pay button is replaced by the back-pay button, which goes through
                // payWapAfterLoginCheck rather than payByType.
                payButton.setVisibility(View.GONE);
                backPayButton.setVisibility(View.VISIBLE);
                break;
            case PAY_TYPE_OPTION3:
                payOptionBox3.setBackgroundResource(selectedBg); 
                break;
            case PAY_TYPE_OPTION1:
                payOptionBox1.setBackgroundResource(selectedBg); 
                break;
            case PAY_TYPE_OPTION2:
                payOptionBox2.setBackgroundResource(selectedBg); 
                break;
            case PAY_TYPE_OPTION4:
                payOptionBox4.setBackgroundResource(selectedBg); 
                break;
            case PAY_TYPE_OPTION5:
                payOptionBox5.setBackgroundResource(selectedBg);
                payButton.setText("前往竣付通支付");
                break;
        }
    }

    /**
     * 显示用户优惠信息
     *
     * @param info
     */
    private void applyDiscount(DiscountInfo info) {
        // A type of 0 or a rate of exactly 10 means no discount; payPrice and the text stay as
        // they are, but the parameters below are still rebuilt and the options still requested.
        if (info.getType() != 0 && 10.0f != info.getRate()) {
            String text = "";
            // 设置支付金额
            discountRate = info.getRate();
            // The rate is a fraction of 10: originalPrice "30" with rate 8 gives 30 * 8 / 10 = 24.
            // originalPrice must parse as a float, or parseFloat throws NumberFormatException.
            float discountPrice = Float.parseFloat(originalPrice) * discountRate / 10.0f;
            payPrice = String.format("", discountPrice);

            // 设置文本信息
            if (1 == info.getType()) {
                text = "" + info.getRate();
            } else if (2 == info.getType()) {
                text = "" + info.getRate();
            }
            discountText.setText(text);
            discountText.setVisibility(View.VISIBLE);
        }
        // 重新设置支付参数
        payParams = new PayParams();
        payParams.setOriginalPrice(originalPrice);
        payParams.setPayPrice(payPrice);
        // The reply goes to messageHandler, where case 80 turns it into visible pay options.
        new PayParamsProcess().submit(messageHandler);
    }

    private void bindContext(Context mContext, View view) {
        this.context = mContext;
        this.rootView = view;
    }

    /**
     * 支付
     */
    private void payByType() {
        LogUtil.info("ChoosePayModel", "selectType = "+selectedPayType);
        // Only OPTION2, OPTION1, OPTION3 and OPTION5 start a payment; Wx and OPTION4 fall through
        // to the else branch, which only sets PayConfig.payReady true again.
        if (PAY_TYPE_OPTION2 == selectedPayType) {
            payByDirectChannel();
        } else if (PAY_TYPE_OPTION1 == selectedPayType) {
            payByWxWap();
        } else if (PAY_TYPE_OPTION3 == selectedPayType) {
            payByJby();
        } else if(PAY_TYPE_OPTION5 == selectedPayType){
            payByJunFuTong();
        } else {
            PayConfig.payReady = true;
        }
    }

    /**
     * 显示提示框
     */
    private void showTipDialog(String message) {
        // Keeps only the latest dialog in tipDialog, so dismissTipDialog can close just that one.
        tipDialog = new MCTipDialog.Builder().setMessage(message).show(context, ((Activity) context).getFragmentManager());
    }

    /**
     * 取资源id
     */
    private int getResourceId(String name) {
        // All lookups in this class go through here, so a wrong context makes every findViewById
        // miss.
        return ResourceUtil.getResourceId(context, "", name);
    }

    /**
     * 直接通道支付
     */
    private void payByDirectChannel() {
        // This path does not use orderResultHandler or the tip dialog; its outcome is handled
        // inside ZfbPay.
        new ZfbPay((Activity) context).submitOrderInfo();
    }

    /**
     * 提交微信网页产生订单
     */
    private void payByWxWap() {
        // The callback is registered before the order is posted, so the result of the later wap
        // activity reaches onPayCallback through wxWapCallbackListener.
        ApiCallback.setWXWAPPayCallback(wxWapCallbackListener);
        WXWapPayOrderInfoProcess wapOrderProcess = new WXWapPayOrderInfoProcess();
        wapOrderProcess.setTitle(ApiCallback.order().getProductName());
        wapOrderProcess.setPrice(ApiCallback.order().getGoodsPriceYuan());
        wapOrderProcess.setBody(ApiCallback.order().getProductDesc());
        wapOrderProcess.setExtend(ApiCallback.order().getExtendInfo());
        wapOrderProcess.setGamePlayerName(ApiCallback.order().getRoleName());
        wapOrderProcess.setServerName(ApiCallback.order().getServerName());
        wapOrderProcess.setCode("1");
        // Success comes back as case 34, which opens MCWapPayActivity; failure as case 35, which
        // re-arms the pay button.
        wapOrderProcess.post(orderResultHandler);
        showTipDialog("");
    }


    /**
     * 提交JBY支付订单
     */
    private void payByJby() {
        // Registered before the activity starts, so its result comes back through
        // jbyCallbackListener rather than orderResultHandler.
        ApiCallback.setJBYCallback(jbyCallbackListener);
        Intent i = new Intent(context, MCJBYPayActivity.class);
        Bundle b = new Bundle();
        b.putString("goodsname", ApiCallback.order().getProductName());
        b.putString("goodsprice", ApiCallback.order().getGoodsPriceYuan());
        b.putString("remark", ApiCallback.order().getProductDesc());
        b.putString("extend", ApiCallback.order().getExtendInfo());
        b.putString("paytype", "1");
        b.putString("serverName", ApiCallback.order().getServerName());
        b.putString("roleName", ApiCallback.order().getRoleName());
        i.putExtras(b);
        // No tip dialog is shown here, so dismissTipDialog has nothing of this flow to close.
        context.startActivity(i);
    }


    /**
     * 通过API提交订单
     */
    private void payByThirdParty() {
        // The dialog is shown before submitting, and orderResultHandler dismisses it for any reply
        // code.
        showTipDialog("");
        new ThirdPartyOrderProcess().submit(orderResultHandler);
    }

    /**
     * 通过俊付通支付
     */
    private void payByJunFuTong() {
        JFTOrderInfoProcess jftOrderProcess = new JFTOrderInfoProcess();

        jftOrderProcess.setTitle(ApiCallback.order().getProductName());
        jftOrderProcess.setPrice(ApiCallback.order().getGoodsPriceYuan());
        jftOrderProcess.setBody(ApiCallback.order().getProductDesc());
        jftOrderProcess.setExtend(ApiCallback.order().getExtendInfo());
        jftOrderProcess.setServerName(ApiCallback.order().getServerName());
        jftOrderProcess.setPlayerName(ApiCallback.order().getRoleName());
        jftOrderProcess.setCode("1");
        // Success arrives as case 100 and goes to startJftPay; failure arrives as case 101, which
        // shows the message and re-arms the pay button.
        jftOrderProcess.submit(orderResultHandler);
        showTipDialog("给俊付通下单...");
    }

    /**
     * 支付前先登录
     */
    private void payAfterLoginCheck() {
        // A non-empty token skips login; otherwise the payment continues only from the login
        // callback and only when it reports success.
        String loginToken = SessionManager.getInstance().getLoginToken();
        if (!TextUtils.isEmpty(loginToken)) {
            payByType();
        } else {
            LoginManager loginMgr = new LoginManager(context);
            loginMgr.login(new LoginManager.LoginCallback() {

                @Override
                public void onLoginResult(boolean success) {
                    if (success) {
                        payByType();
                    } else {
                        // 用户未登录取消支付
                        showToast("");
                    }
                }
            });
        }
    }

    /**
     * 网页支付前先登录
     */
    private void payWapAfterLoginCheck() {
        // Same gate as payAfterLoginCheck, but it leads to payByThirdParty for the back-pay
        // button.
        String loginToken = SessionManager.getInstance().getLoginToken();
        if (!TextUtils.isEmpty(loginToken)) {
            payByThirdParty();
        } else {
            LoginManager loginMgr = new LoginManager(context);
            loginMgr.login(new LoginManager.LoginCallback() {

                @Override
                public void onLoginResult(boolean success) {
                    if (success) {
                        payByThirdParty();
                    } else {
                        // 用户未登录取消支付
                        showToast("");
                    }
                }
            });
        }
    }

    /**
     * 显示提示信息
     *
     * @param message
     */
    private void showToast(String message) {
        ToastUtil.show(context, message);
    }

    /**
     * 消费请求result
     */
    public Handler orderResultHandler = new Handler() {
        // Every reply first closes the tip dialog, so the waiting dialog from any submit step goes
        // away whatever the outcome.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissTipDialog();
            switch (msg.what) {
                case 22:
                    // 支付结果
                    onPayResult(msg.obj);
                    break;
                case 23:
                    // 提交订单失败
                    showToast((String) msg.obj);
                    break;
                case 24:
                    // 显示平台币支付方式
                    showPtbDialog(msg.obj);
                    break;
                case 25:
                    // 支付错误
                    showToast("" + msg.obj);
                    PayConfig.payReady = true;
                    break;
                case 34:
                    // 提交第三方订单成功,跳转到微信wap界面
                    dismissTipDialog();
                    // The Wx app must be present before the wap activity opens; without it the
                    // toast is shown and the pay button re-armed so another type can be chosen.
                    if (AppUtil.isWxInstalled(context)) {
                        // The payload is passed to MCWapPayActivity as an extra under the key
                        // "WapPayOrderInfo".
                        WapPayOrderInfo wpoi = (WapPayOrderInfo) msg.obj;
                        Intent i = new Intent(context, MCWapPayActivity.class);
                        i.putExtra("WapPayOrderInfo", wpoi);
                        context.startActivity(i);
                    } else {
                        // 提示安装微信
                        ToastUtil.show(context, "没有安装微信");
                        PayConfig.payReady = true;
                    }
                    break;
                case 35:
                    // 提交html5订单失败
                    showToast("" + msg.obj);
                    PayConfig.payReady = true;
                    break;
                case 100:
                    // 提交俊付通订单成功
                    startJftPay(msg);
                    break;
                case 101:
                    // 错误信息
                    showToast((String) msg.obj);
                    PayConfig.payReady = true;
                    break;
            }
        }
    };

    /**
     * 显示支付结果
     *
     * @param obj
     */
    protected void onPayResult(Object obj) {
        PayResult result = (PayResult) obj;
        // 关闭提示框
        dismissTipDialog();
        // Only result code "1" counts as success; a null result or any other code goes to the
        // error branch.
        if (null != result && result.getResultCode().equals("1")) {
            Bundle b = new Bundle();
            // When ptbSelected is true the result screen shows originalPrice, otherwise the
            // possibly discounted payPrice; with 30 and 24 it shows 30 or 24 respectively.
            String price = ptbSelected ? originalPrice : payPrice;
            b.putString("price", price);
            b.putString("productname", ApiCallback.order().getProductName());
            b.putString("tradeno", result.getTradeNo());
            Intent i = new Intent(context, PTBPayResultActivity.class);
            i.putExtras(b);
            ((Activity) context).startActivity(i);
            ((Activity) context).finish();
        } else {
            String errorMessage = "";
            // The server message is preferred when present, so a null result or an empty message
            // falls back to the default text.
            if (null != result && !TextUtils.isEmpty(result.getMessage())) {
                errorMessage = result.getMessage();
            } else {
                errorMessage = "";
            }
            showToast(errorMessage);

            // 支付不成功，回调取消结果
            onPayCallback("-1");
        }
    }

    /**
     * 支付结果回调
     *
     * @param resultCode
     */
    protected void onPayCallback(String resultCode) {
        // Every code is forwarded to the SDK callback first; only "0" also finishes the Activity,
        // so "-1" and other codes leave the screen open.
        SdkCore.getInstance().getCallback().callback(resultCode);
        if (resultCode.equals("0")) {
            ((Activity) context).finish();
        }
    }

    /**
     * 关闭提示框
     */
    private void dismissTipDialog() {
        // Null until showTipDialog has run, so replies to flows that never showed a dialog are
        // handled without error.
        if (null != tipDialog) {
            tipDialog.dismiss();
        }
    }

    /**
     * 按指定通道下单支付
     */
    public final void payWithChannel(String payChannel) {
        // Called from ptbSelectListener with channel "1" or "2"; the order is built from
        // ApiCallback.order() and the reply lands on orderResultHandler as case 22.
        ChannelOrderProcess channelOrderProcess = new ChannelOrderProcess();
        channelOrderProcess.setTitle(ApiCallback.order().getProductName());
        channelOrderProcess.setPrice(ApiCallback.order().getGoodsPriceYuan());
        channelOrderProcess.setBody(ApiCallback.order().getProductDesc());
        channelOrderProcess.setExtend(ApiCallback.order().getExtendInfo());
        channelOrderProcess.setChannelCode(payChannel);
        channelOrderProcess.setServerName(ApiCallback.order().getServerName());
        channelOrderProcess.setGameServerId(ApiCallback.order().getGameServerId());
        channelOrderProcess.setRoleName(ApiCallback.order().getRoleName());
        channelOrderProcess.submit(orderResultHandler);
        showTipDialog("");
    }

    /**
     * 启动俊付通支付
     *
     * @param msg
     */
    private void startJftPay(Message msg) {
        dismissTipDialog();
        // The price and title are overwritten from the current order before the activity starts,
        // so the values shown come from ApiCallback.order() rather than from the reply.
        JftPayOrderInfo jftOrderInfo = (JftPayOrderInfo) msg.obj;
        jftOrderInfo.setPrice(ApiCallback.order().getGoodsPriceYuan());
        jftOrderInfo.setTitle(ApiCallback.order().getProductName());
        Intent it = new Intent(context, MCJFTPayActivity.class);
        Bundle b = new Bundle();
        // Passed as a Serializable extra, so MCJFTPayActivity must read it back with the same key.
        b.putSerializable("", jftOrderInfo);
        it.putExtras(b);
        context.startActivity(it);
    }

    /**
     * 获取用户优惠信息
     */
    private void requestDiscount() {
        // Resets the rate to "no discount" before the request, so a reply that never arrives
        // leaves payPrice at originalPrice.
        discountRate = 10;
        new DiscountInfoProcess().submit(messageHandler);
    }


    private PtbSelectListener ptbSelectListener = new PtbSelectListener() {

        @Override
        public void onPtbSelect(View view, boolean selected) {
            // Stored before the balance check so onPayResult can choose the right price once the
            // channel order returns.
            ptbSelected = selected;
            // payPrice must parse as a float, or parseFloat throws NumberFormatException before
            // any channel is chosen.
            float price = Float.parseFloat(payPrice);
            boolean enoughPtb = false;
            if (selected) {
                // The selected path needs balance ≥ payPrice: a balance read as 50 against a
                // payPrice of 24 leaves 26, so channel "2" is used; otherwise a dialog is shown
                // and nothing is ordered.
                enoughPtb = (NumberUtil.toFloat(ptbBalanceText) - price) >= 0;
                if (enoughPtb) {
                    payWithChannel("2");
                }else{
                    DialogHelper.showDialog(context, "", "", context, "");
                }
            } else {
                // The unselected path compares ptbPriceText against payPrice instead and orders on
                // channel "1" when the difference is not negative.
                enoughPtb = (NumberUtil.toFloat(ptbPriceText) - price) >= 0;
                if (enoughPtb) {
                    payWithChannel("1");
                }else{
                    DialogHelper.showDialog(context, "", "", context, "");
                }
            }
        }
    };

    View.OnClickListener dialogDismissListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // dismissAllowingStateLoss lets the dialog close even after the Activity has saved its
            // state, where a plain dismiss would throw IllegalStateException.
            payTypeDialog.dismissAllowingStateLoss();
        }
    };

    private void showPtbDialog(Object obj) {
        // Re-arms the pay button, so cancelling the dialog still allows another attempt.
        PayConfig.payReady = true;
        PtbInfo ptbInfo = (PtbInfo) obj;
        // Both texts are kept in fields because ptbSelectListener reads them later when the user
        // makes a choice in the dialog.
        ptbPriceText = String.format("", ptbInfo.getPtbPrice());
        ptbBalanceText = String.format("", ptbInfo.getPtbBalance());
        // payParams is null here if the discount reply has not been handled yet, since only
        // applyDiscount assigns it.
        payTypeDialog = new SelectPTBTypeDialog.Builder().setTitle("")
                .setPtbPrice("" + ptbPriceText).setPrice("" + payPrice)
                .setPtbBalance("" + ptbBalanceText).setPtbSelectListener(ptbSelectListener)
                .setDismissListener(dialogDismissListener).show(context, ((Activity) context).getFragmentManager(), payParams);
    }

}
