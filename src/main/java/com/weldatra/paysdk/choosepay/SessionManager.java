/*
 * Singleton for the logged-in user whose getters delegate to the shared UserInfo, so they return
 * null until its fields are filled. userInfo is a public field, so login code can replace it or
 * change it directly.
 */
package com.weldatra.paysdk.choosepay;

import com.weldatra.paysdk.entity.UserInfo;

/**
 * 当前登录用户；登录前 userInfo 为空的 UserInfo
 */
public class SessionManager {

    private static SessionManager instance;

    public UserInfo userInfo = new UserInfo();

    /** 是否 UC 渠道用户，"0" 为否 */
    private String ucFlag = "0";

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public String getUserId() {
        return userInfo.getUserId();
    }

    public String getAccount() {
        return userInfo.getUserName();
    }

    public String getLoginToken() {
        return userInfo.getToken();
    }

    public String getUcFlag() {
        return ucFlag;
    }
}
