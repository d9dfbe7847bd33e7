/*
 * Sends a signed GET request to the login report URL with device identifiers, game and channel
 * config values, and the user account. reportActive is the entry point: it returns at once when
 * reporting is off, records the user id, then reuses or builds the shared static instance and
 * reports. The response listener chooses between a delayed retry through the instance's Handler
 * and releasing the shared instance.
 */
package com.talvalio.sdk.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talvalio.sdk.ChannelSdk;
import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.constant.UrlHome;
import com.talvalio.sdk.mdidbridge.MdidHandler;
import com.talvalio.sdk.net.BaseRequestListener;
import com.talvalio.sdk.net.HttpClient;
import com.talvalio.sdk.net.RequestBase;
import com.talvalio.sdk.net.RequestManager;
import com.talvalio.sdk.net.Response;
import com.talvalio.sdk.net.Utils;
import com.talvalio.sdk.net.module.ClientInfoWrapper;
import com.talvalio.sdk.utils.CharUtils;
import com.talvalio.sdk.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a login event once per cached instance: one first attempt, and one retry 5000 ms after a
 * failure. The instance is released after a success or after the retry's failure.
 */
public class LoginEventHandler {
    protected static final int ACTION_REPORT = 0;
    protected static final int ACTION_RETRY = 1;
    /**
     * Shared instance reused by newInstance until release clears it.
     */
    protected static LoginEventHandler activeEventHandler = null;
    // 游戏参数
    private static String userId = null;
    private Context context;
    private String gameAppid = null;
    private String sdkVersion = null;
    private String channelId = null;
    private String sdkChannel = null;
    private String packageId = null;
    private Map<String, Object> param;

    /**
     * Builds the request params at once, so configuration and device info must be available at
     * construction.
     */
    public LoginEventHandler(Context context) {
        this.context = context;
        initParam();
    }

    public Map<String, Object> getParam() {
        return param;
    }

    /**
     * Only ACTION_RETRY messages are handled; they rerun report with the retry listener, reusing
     * the params built at construction.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_RETRY) {
                report(ACTION_RETRY);
            }
        }
    };

    /**
     * Returns the cached instance if one exists, in which case the context argument is ignored.
     */
    protected static LoginEventHandler newInstance(Context context) {
        if (activeEventHandler == null) {
            activeEventHandler = new LoginEventHandler(context);
        }
        return activeEventHandler;
    }

    private void initParam() {
        param = new HashMap<String, Object>();
        gameAppid = Configurationer.getInstance().getGame_appid();
        sdkVersion = ChannelSdk.getInstance().getSdkVersion();
        channelId = Configurationer.getInstance().getChannel_id();
        sdkChannel = Configurationer.getInstance().getSdkchannel();
        packageId = Configurationer.getInstance().getPackage_id();
        DeviceInfo deviceInfo = DeviceInfo.instance(context);
        param.put("device_id", deviceInfo.optDeviceID());
        param.put("imei1", deviceInfo.getImei());
        param.put("imei2", deviceInfo.getImei2());
        param.put("meid", deviceInfo.getMeid());
        param.put("device", "Android");
        param.put("game_appid", gameAppid);
        param.put("sdk_channel", sdkChannel);
        param.put("account", userId);
        param.put("oaid", MdidHandler.getOaid());
        // The timestamp is fixed at construction, so the retry sends the same time value as the
        // first attempt.
        param.put("time", String.valueOf(System.currentTimeMillis()));
        param.put("APIVersion", "0.6.0");
        String hw_ad_id = Configurationer.getChannelConf().getHw_ad_id();
        if (!CharUtils.isEmpty(hw_ad_id)) {
            param.put("hw_ad_id", hw_ad_id);
        }
    }

    /**
     * Synchronized on the class so that setting userId and creating the shared instance happen
     * together for concurrent callers.
     */
    public synchronized static void reportActive(Context context, String user_id) {
        if (!Configurationer.getInstance().isReport()) {
            return;
        }
        userId = user_id;
        ClientInfoWrapper.init(context);
        LoginEventHandler.newInstance(context).report(ACTION_REPORT);
    }

    protected void report(int action) {
        RequestBase request = new RequestBase<>();
        // Params are sorted into one string and signed before sending; report never changes param,
        // so both attempts send identical content.
        request.setParams(Utils.sign(CharUtils.getSortString(getParam())));
        request.setMethod("GET");
        request.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        request.setUrlString(getUrl());
        request.setTimeOut(10000);
        request.setReportFailed(false);
        RequestManager.getInstance().excute(new HttpClient(), request, getListener(action));
    }

    protected String getUrl() {
        return UrlHome.LOGIN_REPORT;
    }

    /**
     * Shared listener base: success always releases the instance, and failure delegates to retry,
     * which each subclass defines.
     */
    abstract class activeResponse extends Response {
        @Override
        public void onSuccess(int resCode, String result, String url) {
            LoginEventHandler.this.release();
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            retry();
        }

        abstract void retry();

    }

    /**
     * ACTION_REPORT gets a listener that schedules one retry after 5000 ms; any other key,
     * including ACTION_RETRY, gets one that releases on failure.
     */
    private BaseRequestListener getListener(int key) {
        switch (key) {
            // 首次
            case ACTION_REPORT:
                return new activeResponse() {
                    @Override
                    void retry() {
                        // Only the first attempt schedules a retry. The retry's listener releases
                        // the instance on failure, so there are at most two attempts.
                        handler.sendEmptyMessageDelayed(ACTION_RETRY, 5000);
                    }
                };
            default:
                return new activeResponse() {
                    @Override
                    void retry() {
                        LoginEventHandler.this.release();
                    }
                };
        }

    }

    /**
     * Drops the context and the static reference, so the next reportActive builds a new instance
     * with fresh params.
     */
    public void release() {
        if (context != null) {
            context = null;
        }
        if (activeEventHandler != null) {
            activeEventHandler = null;
        }
    }

}
