// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (the
// push SDK is not served): init() keeps the context; getCloudPushService() gives the one push
// service of the process (see CloudPushService for its test entries).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
