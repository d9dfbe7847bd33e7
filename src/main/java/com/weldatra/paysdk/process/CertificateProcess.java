/*
 * Submits a real-name check for anti-addiction. The caller sets the ID card number and the real
 * name, and post() adds the session's user id and the game id. post() then encodes the four
 * entries and sends them with a CertificateRequest that answers on the given Handler. The two
 * caller fields are read only inside post() and start out null, so both setters have to run first
 * for their values to be sent.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.request.CertificateRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class CertificateProcess {

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    //: 身份证
    private String idcard;
    //姓名
    private String realName;

    /**防沉迷-实名认证
     * @param handler handle
     */
    public void post(Handler handler){
        // Returns before any field or singleton is read when no handler is given.
        if (handler == null){
            LogUtil.d("CertificateProcess", "fun#post handler is null");
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        map.put("idcard", idcard);
        map.put("real_name", realName);
        // User id and game id are fetched at send time, so they match the session as it is when
        // post() runs.
        map.put("user_id", SessionManager.getInstance().getUserId());
        map.put("game_id", ChannelGameInfo.getInstance().getGameId());

        String param =ParamEncoder.encode(map);
        // An empty encoded string ends the call with only a log entry.
        if(TextUtils.isEmpty(param)){
            LogUtil.d("CertificateProcess","fun#post param is null");
            return;
        }
        RequestParams params = new RequestParams();
        try {
            //设置消息
            params.setBodyEntity(new StringEntity(param.toString()));
        }catch (UnsupportedEncodingException e){
            // Null here sends control to the logging branch below instead of sending.
            params = null ;
            LogUtil.d("CertificateProcess", "fun#post UnsupportedEncodingException:" + e);
        }
        if (params != null){
            new CertificateRequest(handler).send(ApiUrls.getInstance().getCertificateUrl(), params);
        }else {
            LogUtil.d("CertificateProcess", "fun#post RequestParams is null");
        }

    }
}
