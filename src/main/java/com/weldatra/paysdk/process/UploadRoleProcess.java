/*
 * Uploads a game role's details: callers set the role and server fields through the setters, then
 * call post with a Handler. post adds the user id from SessionManager and the game and channel ids
 * from ChannelGameInfo, then encodes the map with ParamEncoder into a string body. Both the body
 * and the raw map go to RoleUploadRequest against the upload-role URL from ApiUrls. A null
 * handler, an empty encoding or an encoding exception each stop the call with a log entry and no
 * request.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.request.RoleUploadRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 上传角色
 */
public class UploadRoleProcess {
	/**
	 * These fields are package-private and null until set; an unset one goes into the map as a
	 * null value.
	 */
	String roleId;// 角色ID
	String roleName;// 角色名称
	String roleLevel;// 角色等级
	String rolePower;// 战斗力
	String serverId;// 服务器id
	String serverName;// 服务器名称

	public UploadRoleProcess() {
	}

	public void post(Handler handler) {
		if (handler == null) {
			LogUtil.d("UploadRoleProcess", "fun#post handler is null");
			return;
		}

		Map<String, String> params = new HashMap<>();
		params.put("user_id", SessionManager.getInstance().getUserId());
		params.put("game_id", ChannelGameInfo.getInstance().getGameId());
		params.put("server_id", serverId);
		params.put("server_name", serverName);
		params.put("role_id", roleId);
		params.put("role_name", roleName);
		params.put("promote_id", ChannelGameInfo.getInstance().getChannelId());
		params.put("role_level", roleLevel);
		params.put("role_power", rolePower);

		// Always sent as the fixed string "1", not read from any setting.
		params.put("sdk_version", "1");

		// Every entry, nulls included, is written to the Android error log before encoding.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Log.e("->>", entry.getKey() + "\t\t" + entry.getValue() + "\n");
		}


		String param = ParamEncoder.encode(params);
		if (TextUtils.isEmpty(param)) {
			LogUtil.d("UploadRoleProcess", "fun#post param is null");
			return;
		}

		RequestParams request = null;
		try {
			request = new RequestParams();
			StringEntity entity = new StringEntity(param.toString());
			request.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			request = null;
			LogUtil.d("UploadRoleProcess", "fun#post UnsupportedEncodingException:"
					+ e);
		}

		if (null != request) {
			// The second constructor argument is null, and upload receives the unencoded map
			// alongside the encoded request.
			RoleUploadRequest roleUploadRequest = new RoleUploadRequest(handler, null);
			roleUploadRequest.upload(ApiUrls.getInstance().getUploadRoleUrl(), request, params);
		} else {
			LogUtil.d("UploadRoleProcess", "fun#post RequestParams is null");
		}
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRolePower(String rolePower) {
		this.rolePower = rolePower;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
