/*
 * Builds web page URLs by joining the current environment's BASE_URL with fixed relative paths
 * that have no leading slash, so BASE_URL is used exactly as given. The chat page also gets
 * URL-encoded query parameters.
 */
package cmt.bratavik.com.lite.util;

import android.text.TextUtils;

import cmt.bratavik.com.lite.envmanager.EnvUtil;

import java.net.URLEncoder;

public class WebUrls {

    public static String encodeUrl(String input) {
        // Null or empty input gives an empty string. Other input is form-encoded with the platform
        // default charset, so "a b&c" becomes "a+b%26c".
        if (input == null || input.isEmpty()) {
            return "";
        }
        return URLEncoder.encode(input);
    }

    public static String getLegalUrl() {
        final String LEGAL_PATH = "app/ntocc-driver-app/legal";
        return String.format("%s%s", EnvUtil.getConfig().BASE_URL, LEGAL_PATH);
    }

    public static String getWechatUrl(String nickName, String phone, String orgCode, String orgName) {
        final String WECHAT_PATH = "app/ntocc/wechat/index.html";
        final String DEFAULT_NICK_NAME = "示例-app用户";
        final String DEFAULT_CUSTOMER_SERVICE_ORGCODE = "201XW3";
        final String DEFAULT_CUSTOMER_SERVICE_ORGNAME = "示例机构";

        // An empty nick name, org code or org name falls back to a fixed default, so those three
        // parameters are always present.
        if(TextUtils.isEmpty(nickName)) {
            nickName = DEFAULT_NICK_NAME;
        }

        if(TextUtils.isEmpty(orgCode)) {
            orgCode = DEFAULT_CUSTOMER_SERVICE_ORGCODE;
        }

        if(TextUtils.isEmpty(orgName)) {
            orgName = DEFAULT_CUSTOMER_SERVICE_ORGNAME;
        }

        // A missing phone is taken from the current user session; if that is also empty, the phone
        // parameter is left out of the query.
        if (TextUtils.isEmpty(phone)) {
            phone = UserSession.getCurrentPhone();
        }
        if (TextUtils.isEmpty(phone)) {
            return String.format("%s%s?name=%s&orgcode=%s&orgname=%s",
                    EnvUtil.getConfig().BASE_URL,
                    WECHAT_PATH,
                    encodeUrl(nickName),
                    encodeUrl(orgCode),
                    encodeUrl(orgName));
        } else {
            return String.format("%s%s?name=%s&phone=%s&orgcode=%s&orgname=%s",
                    EnvUtil.getConfig().BASE_URL,
                    WECHAT_PATH,
                    encodeUrl(nickName),
                    encodeUrl(phone),
                    encodeUrl(orgCode),
                    encodeUrl(orgName));
        }
    }

    public static String getPrivacyUrl() {
        final String PRIVACY_PATH_URL = "app/ntocc-driver-app/serviceContract/privacyAgreementAndroid.html";
        return String.format("%s%s", EnvUtil.getConfig().BASE_URL, PRIVACY_PATH_URL);
    }

    public static String getAgreementUrl() {
        // This path already carries its own query, gcEnable=1.
        final String AGREEMENT_PATH_URL = "app/ntocc-driver-app/serviceContract/appInnerAgreement.html?gcEnable=1";
        return String.format("%s%s", EnvUtil.getConfig().BASE_URL, AGREEMENT_PATH_URL);
    }

}
