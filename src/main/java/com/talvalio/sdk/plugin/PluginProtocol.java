/*
 * The contract a channel plug-in implements: lifecycle hooks, login and logout, payment, role
 * upload, exit and real-name checks. Result getters return maps or JSON objects.
 */
package com.talvalio.sdk.plugin;

import android.content.Context;

import com.talvalio.sdk.callback.ExitListener;
import com.talvalio.sdk.callback.OnSplashFinishListener;
import com.talvalio.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** What the channel SDK's host calls on a channel plug-in. */
public interface PluginProtocol {
    void initActivity(Context ctx);

    void splashAction(Context ctx);

    void splashAction(Context ctx, OnSplashFinishListener listener);

    void initApplication(Context app);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> geyPayResult();

    void login(Context context);

    void login(Context context, int channelFlag);

    boolean isLogined();

    void logout();

    /**
     * Implementations may throw JSONException when reading fields from the order JSON.
     */
    void pay(JSONObject pInfo) throws JSONException;

    /**
     * The exit listener is passed in on each call instead of being registered once.
     */
    void onExit(ExitListener exit);

    void uploadRole(Map map);

    JSONObject getLoginData();

    void passPayInfo(Map pinfo);

    HashMap<String, Object> getPayExt();

    JSONObject getPayData();

    void ownLogined(JSONObject loginData);

    void accountSwitch(Context ctx);

    void onDestory(Context activity);

    Map<String, Object> getIdentityInfo();

    /**
     * The result comes back through the callback instead of a return value.
     */
    void verifyRealName(RealNameCallBack callBack);

    HashMap<String, Object> getLoginResult();
}
