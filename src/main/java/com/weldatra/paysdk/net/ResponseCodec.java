/*
 * Turns the raw response into JSON text by trimming it and Base64-decoding it as UTF-8; a null
 * response or an empty body yields an empty string. Invalid Base64 makes Base64.decode throw
 * IllegalArgumentException.
 */
package com.weldatra.paysdk.net;

import android.text.TextUtils;
import android.util.Base64;

import com.lidroid.xutils.http.ResponseInfo;

import java.nio.charset.StandardCharsets;

/**
 * 服务器返回的内容是 JSON 文本的 Base64，解码回 JSON 文本
 */
public class ResponseCodec {

    public static String decode(ResponseInfo<String> response) {
        if (response == null || TextUtils.isEmpty(response.result)) {
            return "";
        }
        return new String(Base64.decode(response.result.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
