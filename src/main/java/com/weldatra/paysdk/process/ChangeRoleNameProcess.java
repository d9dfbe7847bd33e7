/*
 * Reports a change to a role's name. The caller sets a numeric type and a name, and post() sends
 * them with the session's user id and the game id through a ChangeRoleNameRequest, which also
 * receives the name. The call goes to the URL that ApiUrls returns from getChangePlayerLevelUrl,
 * with a role_name entry where the level process sends role_level. Log messages use the tag
 * ChangePlayerLevelProcess.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.request.ChangeRoleNameRequest;
import com.weldatra.paysdk.utils.LogUtil;
import com.weldatra.paysdk.utils.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ChangeRoleNameProcess {

    /**
     * Left at 0 unless setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private String roleName;


    public ChangeRoleNameProcess(){

    }


    /**
     * 提交角色名
     */
    public void post(Handler handler){
        // Returns before building anything when there is no handler to receive the reply.
        if (handler == null){
            LogUtil.d("ChangePlayerLevelProcess", "fun#post handler is null");
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        map.put("user_id", SessionManager.getInstance().getUserId());
        map.put("game_id", ChannelGameInfo.getInstance().getGameId());
        // The int becomes its decimal text, so 2 is sent as "2".
        map.put("type",""+type);
        map.put("role_name", roleName);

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
            // The name is given to the request object as well as being sent in the body.
            new ChangeRoleNameRequest(handler,roleName).send(ApiUrls.getInstance().getChangePlayerLevelUrl(), params);
        } else {
            LogUtil.d("ChangePlayerLevelProcess", "fun#post RequestParams is null");
        }

    }

    /**
     * roleName stays null until this setter is called, so it has to be called before post().
     */
    public void setRoleName(String name){
        this.roleName = name ;
    }


}
