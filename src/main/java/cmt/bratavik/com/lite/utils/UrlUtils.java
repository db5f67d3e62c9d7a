/*
 * Builds H5 page URLs by appending fixed paths to the environment's H5_URL, plus two fixed
 * privacy-agreement addresses. The online-service URL carries name, phone and organisation
 * parameters. Each of these is URL-encoded, and empty ones fall back to defaults. An empty phone
 * is first looked up from the stored user.
 */
package cmt.bratavik.com.lite.utils;

import android.text.TextUtils;

import cmt.bratavik.com.lite.envmanager.EnvUtil;

import java.net.URLEncoder;

/**
 *
 * URL处理工具
 */

public class UrlUtils {

    private static final String TAG = "UrlUtils";
    private static final boolean DEBUG = false;

    /**
     * 获取在线服务页面 URL
     *
     * @param name 姓名
     * @param phone 司机电话
     * @param channelCode 机构码
     * @param shopName 机构名
     * @return 返回一个带参的 URL
     */
    public static String getOnlineServiceUrl(String name, String phone, String channelCode, String shopName) {
        // Each empty argument gets a fixed default, and values go into the URL encoded.
        if (TextUtils.isEmpty(name)) {
            name = "司小宝-app用户";
        }

        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "201XW3";
        }

        if (TextUtils.isEmpty(shopName)) {
            shopName = "G7结算服务";
        }

        if (TextUtils.isEmpty(phone)) {
            // This reads the current user from the database, and it returns null when no user is
            // logged in.
            phone = UserInfoManager.getUserPhone();
        }

        // Still empty after the lookup, the phone parameter is left out of the URL entirely
        // instead of being sent empty.
        if (TextUtils.isEmpty(phone)) {
            // The path is appended straight after H5_URL with no separator, so the base needs to
            // end with a slash.
            return String.format("%sapp/ntocc/wechat/index.html?name=%s&orgcode=%s&orgname=%s",
                    EnvUtil.getConfig().H5_URL,
                    encode(name), encode(channelCode), encode(shopName));
        }
        return String.format("%sapp/ntocc/wechat/index.html?name=%s&phone=%s&orgcode=%s&orgname=%s",
                EnvUtil.getConfig().H5_URL,
                encode(name), encode(phone), encode(channelCode), encode(shopName));
    }

    /**
     * Returns "" for null or empty input. Other values go through URLEncoder, so a space becomes
     * "+" and non-ASCII text becomes percent escapes.
     */
    public static String encode(String value) {
        if (value != null && !value.isEmpty()) {
            return URLEncoder.encode(value);
        }

        return "";
    }

    public static String getLegacyUrl(){
        return String.format("%s%s",
                EnvUtil.getConfig().H5_URL,
                "app/ntocc-driver-app/legal");
    }
    public static String getSubPolicyUrl() {
        return String.format("%s%s",
                EnvUtil.getConfig().H5_URL,
                "app/ntocc-driver-app/serviceContract/appInnerAgreement.html?gcEnable=1");
    }

    public static String getEPrivacyUrl(){
        return "https://www.esign.cn/c/2025-03-17/518414.shtml";
    }

    public static String getPrivacyUrl() {
        return "https://static.g7cdn.com/fe-cdn/micro-privacy/driverbaby-mini-android-app-privacyagreementad/index.html";
    }
}
