/*
 * A dialog that collects an account and password, posts a LoginRequest, and handles the reply on
 * the main looper. On success it stores the session user and the saved credentials and dismisses
 * itself; on failure it shows the message in a toast and stays open for another try. In both cases
 * a copy of the same message goes to the Handler kept in HandlerManager, so the game sees every
 * result.
 */
package com.weldatra.paysdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.weldatra.paysdk.choosepay.HandlerManager;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.entity.UserInfo;
import com.weldatra.paysdk.process.LoginRequest;
import com.weldatra.paysdk.utils.ResourceUtil;
import com.weldatra.paysdk.utils.SpHelper;
import com.weldatra.paysdk.utils.ToastUtil;

/**
 * 登录框：账号、密码、登录按钮；结果经 HandlerManager 交给游戏
 */
public class LoginController extends Dialog {

    private EditText accountEdit;
    private EditText passwordEdit;

    public LoginController(Context context, Handler handler) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at run time through ResourceUtil, so resources
        // with these exact names must exist.
        setContentView(ResourceUtil.getResourceId(getContext(), "layout", "mch_dialog_login"));
        accountEdit = findViewById(ResourceUtil.getId(getContext(), "edt_mch_account"));
        passwordEdit = findViewById(ResourceUtil.getId(getContext(), "edt_mch_password"));
        findViewById(ResourceUtil.getId(getContext(), "btn_mch_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so spaces in a password count.
        final String account = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        // This check runs before any network call: an account made only of spaces trims to empty
        // and is refused.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), "账号和密码不能为空");
            return;
        }
        LoginRequest request = new LoginRequest();
        request.setAccount(account);
        request.setPassword(password);
        // The Handler is bound to the main looper, so the session update, the toast and dismiss
        // all run on the UI thread.
        request.post(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // what 1 means success with a LoginResult in obj; every other what value is
                    // treated as failure, and obj is shown as text.
                    LoginResult result = (LoginResult) msg.obj;
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserId(result.getUserId());
                    userInfo.setUserName(result.getUserName());
                    userInfo.setToken(result.getToken());
                    // This replaces any earlier session user.
                    SessionManager.getInstance().userInfo = userInfo;
                    SpHelper.put("account", account, getContext());
                    SpHelper.put("password", password, getContext());
                    dismiss();
                } else {
                    ToastUtil.show(getContext(), String.valueOf(msg.obj));
                }
                Handler gameHandler = HandlerManager.getInstance().getHandler();
                // With no Handler registered, the result is not forwarded to the game.
                if (gameHandler != null) {
                    // Message.obtain(msg) sends a copy with the same what and obj, because msg is
                    // still in use by the current dispatch and cannot be sent again.
                    gameHandler.sendMessage(Message.obtain(msg));
                }
            }
        });
    }
}
