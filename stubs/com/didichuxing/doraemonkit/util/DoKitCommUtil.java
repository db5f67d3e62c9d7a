// Stand-in for DoKit's com.didichuxing.doraemonkit.util.DoKitCommUtil (DoKit is not served): a
// string resource of the app (through utilcode's Utils.getApp()).
package com.didichuxing.doraemonkit.util;

import com.blankj.utilcode.util.Utils;

public class DoKitCommUtil {

    public static String getString(int stringId) {
        return Utils.getApp().getString(stringId);
    }
}
