package com.bratavik.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON的帮助函数.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * 读取JSON对象中的字符串字段.
     *
     * @param json JSON对象的文本
     * @param key  字段名
     * @return 字段值; 文本不是JSON对象或没有该字段时为null
     */
    public static String getString(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.isNull(key) ? null : object.optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
