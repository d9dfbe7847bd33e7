/*
 * Logs in with the account and password stored through SpHelper by posting a LoginRequest. On
 * success it copies the token, user id and user name into the shared SessionManager user info,
 * then tells the caller the outcome. The reply arrives on loginHandler, which is bound to the
 * Looper of the thread that built this object.
 */
package com.weldatra.paysdk.choosepay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.process.LoginRequest;
import com.weldatra.paysdk.utils.SpHelper;

public class LoginManager {
    private Context context;

    private LoginCallback callback;

    public LoginManager(Context context){
        this.context = context;
    }

    public void login(LoginCallback callback){
        // Kept in a field so the handler can report back; a later login replaces it, so only the
        // latest caller is told.
        this.callback = callback;
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setAccount(SpHelper.get("account", context));
        loginRequest.setPassword(SpHelper.get("password", context));
        loginRequest.post(loginHandler);
    }

    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries a LoginResult and means success, and 2 means failure; any other code
            // is ignored and the callback never fires.
            switch (msg.what) {
                case 1:
                    LoginResult result = (LoginResult) msg.obj;
                    SessionManager.getInstance().userInfo.setToken(result.getToken());
                    SessionManager.getInstance().userInfo.setUserId(result.getUserId());
                    SessionManager.getInstance().userInfo.setUserName(result.getUserName());
                    if (callback != null) callback.onLoginResult(true);
                    break;
                case 2:
                    if (callback != null) callback.onLoginResult(false);
                    break;
            }
        }
    };

    public interface LoginCallback{
        void onLoginResult(boolean isSuccess);
    }
}
