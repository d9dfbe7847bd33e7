/*
 * Declares a single abstract post that takes the Handler which receives the outcome.
 */
package com.weldatra.paysdk.http;

import android.os.Handler;

/**
 * 接口请求流程：post 发送请求并把结果发给 handler
 */
public abstract class BaseProcess {

    public abstract void post(Handler handler);
}
