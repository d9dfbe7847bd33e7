/* Stand-in for the NetEase anti-cheat SDK (com.netease.mobsec): the token result. */
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}
