package cmt.bratavik.com.lite.module.waybill.cyt.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的 JSON 文本解析
 */
public class SimpleTokener {

    private SimpleTokener() {
    }

    /**
     * 把文本解析为一层 JSON 对象；文本不是 JSON 对象时返回空对象，调用方可直接 optXxx 取值
     */
    public static JSONObject getOneLevelJOSNObject(String raw) {
        if (raw == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(raw);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
