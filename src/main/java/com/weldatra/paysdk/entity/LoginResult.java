/*
 * Copies user_id, account and token from a successful login reply; LoginRequest delivers it with
 * code 1. Missing keys become empty strings through optString, never null.
 */
package com.weldatra.paysdk.entity;

import org.json.JSONObject;

/**
 * 登录、注册成功时服务器返回的用户
 */
public class LoginResult {
    private final String userId;
    private final String userName;
    private final String token;

    public LoginResult(JSONObject reply) {
        userId = reply.optString("user_id");
        userName = reply.optString("account");
        token = reply.optString("token");
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
