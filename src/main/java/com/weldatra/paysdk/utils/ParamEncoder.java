package com.weldatra.paysdk.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 请求参数编码：参数表的 JSON 文本，UTF-8 字节再做 Base64
 */
public class ParamEncoder {

    public static String encode(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        String json = new JSONObject(params).toString();
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
