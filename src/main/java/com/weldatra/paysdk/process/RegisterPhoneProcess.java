/*
 * Registers an account together with real-name data. submit gathers the setter values, game and
 * channel data from ChannelGameInfo, and a device identifier from the MCApi object. It encodes
 * them as the POST body and sends them with RegisterPhoneRequest, which also receives the account
 * and password and reports to the Handler. Set the fields before submit, since they are read only
 * then.
 */
package com.weldatra.paysdk.process;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.request.RegisterPhoneRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class RegisterPhoneProcess {
    private String account;
    private String password;
    private String idCard;    //身份证号码
    private String realName;  //真实姓名
    private String code;

    public void submit(final Handler handler) {
        // The handler is checked first, so with no handler nothing is built, encoded or sent.
        if (handler == null) {
            LogUtil.error("RegisterPhoneProcess", "fun#post handler is null");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("password", password);
        map.put("code", code);
        map.put("real_name", realName);
        map.put("idcard", idCard);
        map.put("game_id", ChannelGameInfo.getInstance().getGameId());
        map.put("game_name", ChannelGameInfo.getInstance().getGameName());
        map.put("game_appid", ChannelGameInfo.getInstance().getGameAppId());
        map.put("promote_id", ChannelGameInfo.getInstance().getChannelId());
        map.put("promote_account", ChannelGameInfo.getInstance().getChannelName());
        // On Android 10 (API level 29, VERSION_CODES.Q) and later, the OAID fills the IMEI entry.
        // On older versions, the device number read through the game context is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            map.put("IMEI", MCApiFactory.getMCApi().getOAID());
        } else {
            map.put("IMEI", MCApiFactory.getMCApi().getDeviceNo(MCApiFactory.getMCApi().getGameContext()));
        }
        String param = ParamEncoder.encode(map);
        // An empty encoded string also ends the call with only a log entry, and the handler is not
        // notified.
        if (TextUtils.isEmpty(param)) {
            LogUtil.error("RegisterPhoneProcess", "fun#post param is null");
            return;
        }
        RequestParams reqParams = new RequestParams();
        try {
            StringEntity stringEntity = new StringEntity(param.toString());
            reqParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            reqParams = null;
            LogUtil.error("RegisterPhoneProcess", "fun#post UnsupportedEncodingException:" + e);
        }
        if (reqParams != null) {
            // Account and password go to the request object as separate arguments, in addition to
            // being inside the encoded body.
            RegisterPhoneRequest request = new RegisterPhoneRequest(handler, account, password);
            request.send(ApiUrls.getInstance().getRegisterPhoneUrl(), reqParams);
        } else {
            LogUtil.error("RegisterPhoneProcess", "fun#post RequestParams is null");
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

    public void setCode(String code) {
        this.code = code;
    }

}
