/*
 * Sends a level change under the codes 18 and 19; whatever the reply holds, parse returns the
 * level string given at construction.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;

import org.json.JSONObject;

/**
 * 修改角色等级：成功 18 角色等级，失败 19 原因
 */
public class ChangePlayerLevelRequest extends BaseRequest {
    private final String roleLevel;

    public ChangePlayerLevelRequest(Handler handler, String roleLevel) {
        super(handler, 18, 19);
        this.roleLevel = roleLevel;
    }

    @Override
    protected Object parse(JSONObject reply) {
        return roleLevel;
    }
}
