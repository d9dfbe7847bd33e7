/*
 * Sends a role-name change under the codes 16 and 17; whatever the reply holds, parse returns the
 * name given at construction.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;

import com.weldatra.paysdk.net.BaseRequest;

import org.json.JSONObject;

/**
 * 修改角色名：成功 16 角色名，失败 17 原因
 */
public class ChangeRoleNameRequest extends BaseRequest {
    private final String roleName;

    public ChangeRoleNameRequest(Handler handler, String roleName) {
        super(handler, 16, 17);
        this.roleName = roleName;
    }

    @Override
    protected Object parse(JSONObject reply) {
        return roleName;
    }
}
