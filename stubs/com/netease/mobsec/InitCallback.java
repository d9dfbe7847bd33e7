/* Stand-in for the NetEase anti-cheat SDK (com.netease.mobsec): the init result. */
package com.netease.mobsec;

public interface InitCallback {
    void onResult(int code, String msg);
}
