/*
 * Reports a change to a role's level. The caller sets a numeric type and a level string, and
 * post() sends them with the session's user id and the game id to the change-level URL through a
 * ChangePlayerLevelRequest. The level also goes to the request object's constructor, in addition
 * to the body. The handler check runs before anything is read, and an empty encoding or an
 * encoding failure only logs.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.request.ChangePlayerLevelRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 功能:修改角色等级
 */
public class ChangePlayerLevelProcess {

    /**
     * Defaults to 0 when setType is never called, and is sent as decimal text.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private String roleLevel;


    public ChangePlayerLevelProcess(){

    }


    /**
     * 提交角色等级
     */
    public void post(Handler handler){
        // Returns early so no request is made without a place to deliver its result.
        if (handler == null){
            LogUtil.d("ChangePlayerLevelProcess", "fun#post handler is null");
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        map.put("user_id", SessionManager.getInstance().getUserId());
        map.put("game_id", ChannelGameInfo.getInstance().getGameId());
        // Concatenating with an empty string turns the int into text; for example, 3 becomes "3".
        map.put("type",""+type);
        map.put("role_level", roleLevel);

        String param =ParamEncoder.encode(map);
        if (TextUtils.isEmpty(param)){
            LogUtil.d("ChangePlayerLevelProcess","fun#post param is null");
            return;
        }

        RequestParams params = new RequestParams();
        try {
            //设置消息
            params.setBodyEntity(new StringEntity(param.toString()));
        }catch (UnsupportedEncodingException e) {
            params = null;
            LogUtil.d("ChangePlayerLevelProcess", "fun#post UnsupportedEncodingException:" + e);
        }

        if (params != null) {
            // The same roleLevel value sent in the body is also handed to the request object.
            new ChangePlayerLevelRequest(handler,roleLevel).send(ApiUrls.getInstance().getChangePlayerLevelUrl(), params);
        } else {
            LogUtil.d("ChangePlayerLevelProcess", "fun#post RequestParams is null");
        }

    }

    /**
     * Has to be called before post() for a level to be included; until then roleLevel is null.
     */
    public void setRoleLevel(String level){
        this.roleLevel = level ;
    }


}
