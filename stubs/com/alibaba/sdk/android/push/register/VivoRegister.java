// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.register.VivoRegister (the push
// SDK and the vivo push channel are not here): it keeps whether it was registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    private static boolean registered;

    public static void register(Context context) {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
