/*
 * Shows a support contact screen. onCreate inflates the layout and wires the header and buttons in
 * initViews, then loadContactInfo starts KeFuInfoProcess, which reports back to contactHandler. A
 * 104 reply stores the ContactInfo and fills both text views, which brings the buttons to life; a
 * 105 reply shows its message as a toast. Until contactInfo is set, taps on either button do
 * nothing.
 */
package com.weldatra.paysdk.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatra.paysdk.entity.ContactInfo;
import com.weldatra.paysdk.process.KeFuInfoProcess;
import com.weldatra.paysdk.utils.AppUtil;
import com.weldatra.paysdk.utils.ResourceUtil;
import com.weldatra.paysdk.utils.ToastUtil;

public class McKeFuActivity extends MCBaseActivity {

    Button qqButton;
    Button wxButton;
    TextView qqText;
    TextView wxText;
    private ContactInfo contactInfo;

    private void initViews() {
        TextView mHeaderTV = findViewById(ResourceUtil.getId(this, "tv_mch_header_title"));
        mHeaderTV.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        mHeaderTV.setText("客服中心");

        ImageView mHeaderBackIV = findViewById(ResourceUtil.getId(this, "iv_mch_header_back"));
        mHeaderBackIV.setVisibility(View.VISIBLE);
        mHeaderBackIV.setOnClickListener(backClickListener);

        ImageView mHeaderCloseIV = findViewById(ResourceUtil.getId(this, "iv_mch_header_close"));
        // The close icon is hidden, which leaves back as the only header action; it just finishes
        // the page.
        mHeaderCloseIV.setVisibility(View.GONE);

        qqButton = findViewById(getViewId("button_qq"));
        wxButton = findViewById(getViewId("button_wx"));

        qqText = findViewById(getViewId("qq_text"));
        wxText = findViewById(getViewId("wx_text"));

        qqButton.setOnClickListener(contactClickListener);
        wxButton.setOnClickListener(contactClickListener);
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener contactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Ignores taps until contactHandler has stored a ContactInfo, so a slow or failed
            // request leaves both buttons inert.
            if (contactInfo == null) {
                return;
            }
            // The listener is shared, so buttons are told apart by comparing ids resolved by name
            // through getViewId.
            if (v.getId() == getViewId("button_wx")) {
                // The wechat value is copied to the clipboard before the package "com.tencent.mm"
                // is launched, and the toast shows whether or not that package is installed.
                ClipboardManager cm = (ClipboardManager)getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(contactInfo.getWechat());

                if (AppUtil.isAppInstalled(v.getContext(), "com.tencent.mm")) {
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
                }
                ToastUtil.show(getBaseContext(), "微信号已复制到粘贴板");

            } else if(v.getId() == getViewId("button_qq")){
                if (AppUtil.isAppInstalled(v.getContext(), "com.tencent.mobileqq")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + contactInfo.getQq() + "&version=1")));
                } else {
                    ToastUtil.show(getBaseContext(), "本机未安装QQ应用");
                }
            }
        }

    };

    private void loadContactInfo() {
        KeFuInfoProcess keFuInfoProcess = new KeFuInfoProcess();
        keFuInfoProcess.request(contactHandler);
    }

    private Handler contactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 104:
                    // msg.obj is cast directly, so the process must send a ContactInfo with what
                    // 104.
                    contactInfo = (ContactInfo) msg.obj;
                    qqText.setText("QQ：" + contactInfo.getQq());
                    wxText.setText("微信：" + contactInfo.getWechat());
                    break;

                case 105:
                    String message = (String) msg.obj;
                    // A null or empty message falls back to a fixed network-error text, so the
                    // toast is never blank.
                    if (TextUtils.isEmpty(message)) {
                        message = "网络异常";
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(getLayoutId("activity_mch_kefu"));

        initViews();
        loadContactInfo();
    }
}
