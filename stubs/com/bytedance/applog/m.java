/*
 * Stand-in for the ByteDance AppLog SDK's init config (obfuscated as com.bytedance.applog.m):
 * keeps the app id, the channel and each option that is set.
 */
package com.bytedance.applog;

public class m {
    public final String appId;
    public final String channel;
    public int option;
    public boolean aFlag, bFlag, dFlag;

    public m(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void a(int value) {
        option = value;
    }

    public void a(boolean value) {
        aFlag = value;
    }

    public void b(boolean value) {
        bFlag = value;
    }

    public void d(boolean value) {
        dFlag = value;
    }
}
