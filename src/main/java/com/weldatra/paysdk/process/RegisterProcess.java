/*
 * Builds and sends an account registration request: callers set account, password, real name and
 * ID card through the setters, then call post with a Handler. post merges those fields with game
 * and channel details from ChannelGameInfo and a device identifier. It encodes the map with
 * ParamEncoder, wraps the result as a string body and hands it to a RegisterRequest aimed at the
 * register URL from ApiUrls. A null handler, an empty encoding or an encoding exception each log
 * and return without sending.
 */
package com.weldatra.paysdk.process;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.request.RegisterRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 账号注册
 */
public class RegisterProcess {
	private String account;
	private String password;
	private String realName;
	private String idCard;

	public RegisterProcess() {
	}

	/**
	 * 发送请求
	 */
	public void post(Handler handler) {
		// Checked first, so no parameters are gathered when there is nowhere to deliver the
		// result.
		if (null == handler) {
			LogUtil.d("RegisterProcess", "fun#post handler is null");
			return;
		}


		// Any setter not called leaves its field null, and that null goes into the map as the
		// value.
		Map<String, String> params = new HashMap<>();
		params.put("account", account);
		params.put("password", password);
		params.put("real_name",realName);
		params.put("idcard",idCard);
		params.put("game_id", ChannelGameInfo.getInstance().getGameId());
		params.put("game_name", ChannelGameInfo.getInstance().getGameName());
		params.put("game_appid", ChannelGameInfo.getInstance().getGameAppId());
		params.put("promote_id", ChannelGameInfo.getInstance().getChannelId());
		params.put("promote_account", ChannelGameInfo.getInstance().getChannelName());
		// Whichever branch runs, the value is sent under the same IMEI key.
		String imei;
		// Android 10+ 使用 OAID 代替设备号
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			imei = MCApiFactory.getMCApi().getOAID();
		}else {
			imei = MCApiFactory.getMCApi().getDeviceNo(MCApiFactory.getMCApi().getGameContext());
		}
		params.put("IMEI", imei);
		String param = ParamEncoder.encode(params);
		// A null or empty encoded string counts as failure, and no request is made.
		if (TextUtils.isEmpty(param)) {
			LogUtil.d("RegisterProcess", "fun#post param is null");
			return;
		}
		RequestParams request = null;
		try {
			request = new RequestParams();
			StringEntity entity = new StringEntity(param.toString());
			request.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			request = null;
			LogUtil.d("RegisterProcess", "fun#post UnsupportedEncodingException:"
					+ e);
		}

		if (null != request) {
			// The account and password are passed here as well as in the body, alongside the
			// handler.
			RegisterRequest registerRequest = new RegisterRequest(handler, account, password);
			registerRequest.post(ApiUrls.getInstance().getRegisterUrl(), request);
		} else {
			LogUtil.d("RegisterProcess", "fun#post RequestParams is null");
		}
	}


	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
