/*
 * Turns a parameter map into a one-line Base64 string of its JSON, working on a copy so the
 * caller's map is never changed.
 */
package com.weldatra.paysdk.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数编码：参数表的 JSON 文本，UTF-8 字节再做 Base64；值为 null 的参数不发送
 */
public class ParamEncoder {

    public static String encode(Map<String, String> params) {
        // A null or empty map yields null rather than an encoding of {}.
        if (params == null || params.isEmpty()) {
            return null;
        }
        // JSONObject would send a null value as JSON null, which the server reads as the text "null"
        Map<String, String> set = new HashMap<>(params);
        // Removing null from the values view drops whole entries, so {a=1, b=null} becomes
        // {"a":"1"}.
        set.values().removeAll(Collections.singleton(null));
        String json = new JSONObject(set).toString();
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
