/*
 * Adapts one channel SDK, reached through MCApiFactory.getMCApi(), to the PluginProtocol
 * interface. initActivity must run first: it stores the Activity later passed by pay and
 * uploadRole, and it configures the SDK from channel config values. A successful login stores the
 * account number and token that getLoginData returns. Login and pay results go to
 * ChannelSdkManager as numeric status codes, and real-name results go to the given callback.
 */
package com.jw.sdk.kl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvalio.sdk.callback.ExitListener;
import com.talvalio.sdk.callback.OnSplashFinishListener;
import com.talvalio.sdk.callback.RealNameCallBack;
import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.plugin.PluginProtocol;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.weldatra.open.AnnounceTimeCallBack;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.open.UploadRoleCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KelePlugin implements PluginProtocol {

	/**
	 * Set by initActivity; pay and uploadRole hand it to the SDK, so calling them earlier passes
	 * null.
	 */
	private Activity activity;
	/**
	 * Account number and token from the latest successful login; both stay null until then.
	 */
	private String uid;
	private String token;

	@Override
	public void initActivity(Context ctx) {
		// The cast throws ClassCastException if the context is not an Activity.
		activity = (Activity) ctx;
		try {
			// If reading a config value throws JSONException, setParams is skipped and the trace
			// printed, but init below still runs.
			MCApiFactory.getMCApi().setParams("0",
					"自然注册", Configurationer.getChannelConf().getValue("gameid").toString(),
					Configurationer.getChannelConf().getValue("gamename").toString(),
					Configurationer.getChannelConf().getAppid(),
					Configurationer.getChannelConf().getValue("appsecret").toString(),
					Configurationer.getChannelConf().getValue("url").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MCApiFactory.getMCApi().init(ctx, false);
	}

	@Override
	public void splashAction(Context ctx) {

	}

	@Override
	public void splashAction(Context ctx, OnSplashFinishListener listener) {

	}

	@Override
	public void initApplication(Context app) {

	}

	@Override
	public HashMap<String, Object> getLoginExt() {
		HashMap<String, Object> info = new HashMap<String, Object>();
		try {
			// Carries the channel SDK version from channel config; if reading it fails, the map is
			// returned empty.
			info.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public HashMap<String, Object> geyPayResult() {
		return null;
	}

	@Override
	public void login(Context context) {
		login(context, 0);
	}

	@Override
	public void login(final Context context, int channelFlag) {
		MCApiFactory.getMCApi().startlogin(context, new IGPUserObsv() {
			@Override
			public void onFinish(GPUserResult result) {
				// Code 1 is success and -1 is failure; any other code sends nothing to
				// ChannelSdkManager.
				switch (result.getmErrCode()) {
				case 1:
					//启动悬浮窗
					MCApiFactory.getMCApi().startFloating(context);
					// Stored before notifying the manager, so a getLoginData call made during
					// onChannelLogined already sees them.
					uid = result.getAccountNo();
					token = result.getToken();
					ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
					break;
				case -1:
					ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public void logout() {
		// Reports result code 7 to the listener container without calling the channel SDK.
		ChannelListenerContainer.getInstance().onResult(7, null, null);
	}

	@Override
	public void pay(JSONObject pInfo) throws JSONException {
		OrderInfo orderInfo = new OrderInfo();
		// getString throws JSONException for any missing key, which propagates to the caller
		// before the SDK is invoked.
		orderInfo.setProductName(pInfo.getString("product_name"));
		orderInfo.setProductDesc(pInfo.getString("product_name"));
		// The amount string is parsed as an integer and multiplied by 100, so "6" becomes 600; a
		// value such as "6.5" throws NumberFormatException.
		orderInfo.setAmount(Integer.parseInt(pInfo.getString("amount"))*100);										//总金额; 单位为分
		orderInfo.setExtendInfo(pInfo.getString("extend"));

		orderInfo.setServerName(pInfo.getString("server_name"));									//游戏的服名
		orderInfo.setRoleName(pInfo.getString("role_name"));							//角色名字
		orderInfo.setGameServerId(pInfo.getString("server_id"));												//游戏服编号
		MCApiFactory.getMCApi().pay(activity, orderInfo, new PayCallback() {

			@Override
			public void callback(String pCallType) {
				// Callback types "0" and "1" both report status 1; anything else reports status 2
				// with the type appended to the message.
				if(pCallType.equals("0")) {
					ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
				} else if (pCallType.equals("1")){
					ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
				} else {
					ChannelSdkManager.getInstance().onChannelPay(2, "pay fail:"+pCallType, null);
				}
			}
		});
	}

	@Override
	public void onExit(ExitListener exit) {
	}

	@Override
	public void uploadRole(Map map) {
		try {
			// Role fields fall back to the defaults given here; only the game id must exist in
			// channel config, otherwise the JSONException is printed and nothing is uploaded.
			MCApiFactory.getMCApi().uploadRole(activity,  //上下文
					Configurationer.getChannelConf().getValue("gameid").toString(),
					safelyGet(map,"server_id","1"), //游戏的服ID
					safelyGet(map,"server_name","服务器名称"), //服名
					safelyGet(map,"role_id","10001"), //角色ID
					safelyGet(map,"role_name","角色名称" ), //角色名字
					safelyGet(map,"level","1"), //等级
					safelyGet(map,"power","0"), //战力
					new UploadRoleCallBack() {
						@Override
						public void onUploadComplete(String message) {
							showLog("upload:" + message);
						}
			});
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Returns the map's value as a string, or the default when it is missing or empty
	private String safelyGet(Map map, String key, String defaultStr) {
		try {
			Object value = map.get(key);
			// String.valueOf turns null into "null", so the null test is made on value itself; for
			// example a missing "level" returns "1", while an Integer 5 returns "5".
			String result = String.valueOf(value);
			if(value == null || result.equals("")) {
				return defaultStr;
			} else {
				return result;
			}
		} catch (Exception e) {
			// Any exception from the lookup, such as a null map, also yields the default.
			return defaultStr;
		}
	}

	private void showLog(String msg) {
		Log.i("KeLeLog", msg);
	}

	@Override
	public JSONObject getLoginData() {
		JSONObject data = new JSONObject();
		try {
			// org.json's put removes the key when the value is null, so before a successful login
			// uid and token are absent rather than null.
			data.put("uid", uid);
			data.put("token", token);
			data.put("data1", "");
			data.put("data2", "");
			data.put("data3", "");
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void passPayInfo(Map pinfo) {

	}

	@Override
	public HashMap<String, Object> getPayExt() {
		HashMap<String, Object> info = new HashMap<String, Object>();
		try {
			info.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public JSONObject getPayData() {
		return null;
	}

	@Override
	public void ownLogined(JSONObject loginData) {

	}

	@Override
	public void accountSwitch(Context ctx) {

	}

	@Override
	public void onDestory(Context activity) {
		//关闭悬浮窗
		MCApiFactory.getMCApi().stopFloating(activity);
	}

	@Override
	public Map<String, Object> getIdentityInfo() {
		return null;
	}

	@Override
	public void verifyRealName(final RealNameCallBack callBack) {
		// Only registers a callback with the SDK; results arrive later. Empty values are ignored,
		// "1" to "3" report code 2 with a timing message, and any other value reports code 3.
		MCApiFactory.getMCApi().initAnnounceTimeCallBack(new AnnounceTimeCallBack() {
			@Override
			public void callback(String time) {
				if(TextUtils.isEmpty(time)){
					return;
				}
				if ("1".equals(time)) {
					callBack.onResult(2,"第一次到时通知");
				} else if ("2".equals(time)) {
					callBack.onResult(2,"第二次到时通知");
				} else if ("3".equals(time)) {
					callBack.onResult(2,"时间到，停止计时");
				} else {
					callBack.onResult(3,"成年");
				}
			}
		});
	}

	@Override
	public HashMap<String, Object> getLoginResult() {
		return null;
	}
}
