/*
 * The public entry point for the game. It forwards setup to SdkConfig and PayConfig, and it relays
 * login and anti-addiction results from main-looper Handlers to the game's callbacks. It also
 * places and removes a support button on the current Activity's decor view, and it starts the pay
 * chooser after storing the order and callback in shared static state. Any Context passed for UI
 * work must be an Activity, because startFloating and stopFloating cast it. getGameContext returns
 * null until init runs.
 */
package com.weldatra.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talvalio.sdk.mdidbridge.MdidHandler;
import com.weldatra.paysdk.activity.MCChoosePayActivity;
import com.weldatra.paysdk.activity.McKeFuActivity;
import com.weldatra.paysdk.choosepay.PayConfig;
import com.weldatra.paysdk.choosepay.RoleUploader;
import com.weldatra.paysdk.choosepay.SdkConfig;
import com.weldatra.paysdk.choosepay.SdkCore;
import com.weldatra.paysdk.choosepay.ToutiaoInit;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.process.AntiAddictionProcess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏调用的 SDK 接口
 */
public class MCApi {

    /**
     * This tag marks the floating button, so later calls can find it, which both prevents
     * duplicates and allows removal.
     */
    private static final String FLOATING_TAG = "mch_floating";

    private Context gameContext;

    public void setParams(String promoteId, String promoteAccount, String gameId, String gameName,
                          String gameAppId, String appSecret, String url) {
        SdkConfig.getInstance().setParams(promoteId, promoteAccount, gameId, gameName, gameAppId, appSecret, url);
    }

    public void init(Context context, boolean toutiao) {
        gameContext = context;
        // The flag is recorded even when false, so a later init call can switch it off.
        PayConfig.toutiaoEnabled = toutiao;
        if (toutiao) {
            ToutiaoInit.getInstance().init(context, null);
        }
    }

    public Context getGameContext() {
        return gameContext;
    }

    public void startlogin(Context context, final IGPUserObsv observer) {
        // The Handler is bound to the main looper, so the observer runs on the UI thread.
        Transparency.getTrans().startlogin(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 1 carries a LoginResult in obj and what 2 means failure; for any other what
                // value the observer is not called.
                if (msg.what == 1) {
                    LoginResult result = (LoginResult) msg.obj;
                    observer.onFinish(new GPUserResult(1, result.getUserId(), result.getToken()));
                } else if (msg.what == 2) {
                    // Failure uses -1 with a null account and token, so observers must check the
                    // code before reading them.
                    observer.onFinish(new GPUserResult(-1, null, null));
                }
            }
        });
    }

    /** 在游戏页面上显示打开客服中心的悬浮按钮 */
    public void startFloating(Context context) {
        // This throws ClassCastException if the context is not an Activity.
        final Activity activity = (Activity) context;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The early return means repeated calls add at most one button.
        if (decor.findViewWithTag(FLOATING_TAG) != null) {
            return;
        }
        Button button = new Button(activity);
        button.setTag(FLOATING_TAG);
        button.setText("客服");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, McKeFuActivity.class));
            }
        });
        // The button is added directly to the decor view, so it sits above the game's content,
        // vertically centred at the start edge.
        decor.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void stopFloating(Context context) {
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        // The lookup is by tag, so calling this while no button is shown does nothing.
        View button = decor.findViewWithTag(FLOATING_TAG);
        if (button != null) {
            decor.removeView(button);
        }
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayCallback callback) {
        // A second pay call overwrites the stored order and callback of the first before its
        // chooser starts.
        ApiCallback.setOrder(orderInfo);
        SdkCore.getInstance().setCallback(callback);
        PayConfig.payReady = true;
        activity.startActivity(new Intent(activity, MCChoosePayActivity.class));
    }

    public void uploadRole(Activity activity, String gameId, String serverId, String serverName, String roleId,
                           String roleName, String level, String power, UploadRoleCallBack callback) {
        new RoleUploader(gameId, serverId, serverName, roleId, roleName, level, power, callback).upload();
    }

    /** 防沉迷提醒："1"、"2"、"3" 为到时通知，其他为成年 */
    public void initAnnounceTimeCallBack(final AnnounceTimeCallBack callback) {
        new AntiAddictionProcess().post(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message 14 is handled: its obj is parsed as JSON and the notice field is
                // passed on, so {"notice":"2"} gives "2".
                if (msg.what == 14) {
                    try {
                        callback.callback(new JSONObject(msg.obj.toString()).getString("notice"));
                    } catch (JSONException e) {
                        // Malformed JSON or a missing notice field is only printed, and the
                        // callback is not called for that message.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public String getOAID() {
        // This delegates to MdidHandler, whose value is a fixed constant.
        return MdidHandler.getOaid();
    }

    public String getDeviceNo(Context context) {
        // This is the same ANDROID_ID lookup that DeviceInfo.optDeviceID performs.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
