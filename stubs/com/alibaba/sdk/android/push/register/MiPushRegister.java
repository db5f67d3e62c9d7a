// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.register.MiPushRegister (the push
// SDK and the Xiaomi push channel are not here): it keeps the app id and key it was registered
// with.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    private static String appId;
    private static String appKey;

    public static void register(Context context, String xiaomiAppId, String xiaomiAppKey) {
        appId = xiaomiAppId;
        appKey = xiaomiAppKey;
    }

    /** The Xiaomi app id last registered, or null. */
    public static String getRegisteredAppId() {
        return appId;
    }
}
