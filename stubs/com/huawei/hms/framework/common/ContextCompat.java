// Stand-in for Huawei HMS's com.huawei.hms.framework.common.ContextCompat (HMS is not served): a
// system service of a context, null when there is no context.
package com.huawei.hms.framework.common;

import android.content.Context;

public class ContextCompat {

    public static Object getSystemService(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }
}
