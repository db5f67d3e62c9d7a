/*
 * Classifies strings as HTTP or HTTPS URLs and extracts their host, returning false or an empty
 * string instead of throwing when parsing fails.
 */
package com.g7e6.g7jsbridgelib.helper;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;

public class HttpUtils {

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // A string with no scheme, such as "example.com", gives a null scheme, so startsWith
            // throws and the catch turns that into false; "https" passes because it starts with
            // "http".
            String scheme = Uri.parse(url.toLowerCase()).getScheme();
            return scheme.startsWith("http");

        } catch (Throwable e) {
        }
        return false;
    }

    public static String getHttpDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url.toLowerCase();
                if (isHttpUrl(url)) {
                    URL myURL = new URL(url);
                    // The host comes from the lowercased string, so it is lower case; a scheme
                    // like "httpx" passes isHttpUrl but java.net.URL rejects it, and the result is
                    // an empty string.
                    return myURL.getHost();
                }
            } catch (Throwable e) {
            }
        }
        return "";
    }
}
