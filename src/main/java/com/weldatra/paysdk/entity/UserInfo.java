/*
 * Mutable user record whose fields start null. SessionManager keeps one instance and reads these
 * fields in its getters, so user id, account and token stay null until set.
 */
package com.weldatra.paysdk.entity;

public class UserInfo {
    private String token;
    private String userId;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
