// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.register.OppoRegister (the push
// SDK and the OPPO push channel are not here): it keeps the app key and secret it was registered
// with.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    private static String appKey;
    private static String appSecret;

    public static void register(Context context, String oppoAppKey, String oppoAppSecret) {
        appKey = oppoAppKey;
        appSecret = oppoAppSecret;
    }

    /** The OPPO app key last registered, or null. */
    public static String getRegisteredAppKey() {
        return appKey;
    }
}
