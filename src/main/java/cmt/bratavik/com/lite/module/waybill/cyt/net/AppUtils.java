/*
 * Builds the identifying data sent with network requests: a per-install device code, a map of
 * common query parameters, a User-Agent string and a log id. The device code is kept through
 * Config in global mode under the CommKV device-setting keys, and getReqCommonParams embeds it in
 * the app_info value, so Config must be initialized before either is called.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net;

import android.os.Build;
import android.text.TextUtils;

import cmt.bratavik.com.lite.envmanager.EnvUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class AppUtils {

    /**
     * The first call on an install finds the store empty, hashes the current epoch milliseconds
     * plus a random 0-999 offset written as decimal, and saves the 32-character MD5 hex; later
     * calls return the stored value unchanged.
     */
    public static String getDeviceUniqueCode() {
        String uniqueCode = Config.getString(
                CommKV.NS_DEV_SETTING,
                CommKV.NS_DEV_SETTING_KEYS.DEVICE_UNIQUE_CODE, Config.CONFIG_MODE_GLOBAL);
        if(TextUtils.isEmpty(uniqueCode)){
            final Random random = new Random();
            uniqueCode = CryptoUtils.md5(
                    String.format(Locale.getDefault(),
                            "%d",
                            System.currentTimeMillis() + random.nextInt(1000)));
            Config.setString(CommKV.NS_DEV_SETTING,
                    CommKV.NS_DEV_SETTING_KEYS.DEVICE_UNIQUE_CODE,
                    uniqueCode,Config.CONFIG_MODE_GLOBAL);
        }
        return uniqueCode;
    }

    /**
     * Only the first vararg counts; a null array, no arguments, a null first element or an empty
     * string all give "assistant".
     */
    public static HashMap<String, String> getReqCommonParams(String... tag) {
        HashMap<String, String> common = new HashMap<>();
        String tagRecv;
        if (tag != null && tag.length > 0) {
            tagRecv = tag[0];
        } else {
            tagRecv = "";
        }
        if (TextUtils.isEmpty(tagRecv)) {
            tagRecv = "assistant";
        }
        // The JSON object is built by string formatting, with every value written inside quotes,
        // so os_version appears as a string such as "os_version":"30", and several fields are
        // fixed empty strings.
        String appInfo = String.format(
                "{%s}",
                TextUtils.join(",", new String[]{
                        String.format("\"%s\":\"%s\"", "from", "mobile"),
                        String.format("\"%s\":\"%s\"", "app_version_name", ""),
                        String.format("\"%s\":\"%s\"", "app_version_code", ""),
                        String.format("\"%s\":\"%s\"", "os_version", Build.VERSION.SDK_INT),
                        String.format("\"%s\":\"%s\"", "os_type", "android"),
                        String.format("\"%s\":\"%s\"", "app_name", tagRecv),
                        String.format("\"%s\":\"%s\"","phone_model",Build.MODEL),
                        String.format("\"%s\":\"%s\"","phone_brand",Build.BRAND),
                        String.format("\"%s\":\"%s\"","app_type",""),
                        String.format("\"%s\":\"%s\"","build_type",""),
                        String.format("\"%s\":\"%s\"", "device_id", AppUtils.getDeviceUniqueCode())
                })
        );
        common.put("app_info", appInfo);
        return common;
    }

    /**
     * Example result: "CYT/1.2.0 (brand model; Android; OS 30; assistant_env)", where the version
     * and env parts come from EnvUtil and the rest from android.os.Build.
     */
    public static String getUA() {
        String tag = "assistant_" + EnvUtil.currentEnv();
        return String.format(
                "CYT/%s (%s %s; Android; OS %s; %s)",
                EnvUtil.getAppVersionName(),
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.SDK_INT,
                tag
        );
    }

    /**
     * Epoch milliseconds as a decimal string, so two requests in the same millisecond get the same
     * log id.
     */
    public static String getLogID() {
        return String.valueOf(System.currentTimeMillis());
    }
}
