/*
 * Sends each push log message to LogUtils.info with the label _msgPush.
 */
package cmt.chinaway.com.lite.service.alipush;

import cmt.bratavik.com.lite.util.LogUtils;

public class PushLogger {

    public static void log(String msg) {
        LogUtils.info("_msgPush", msg);
    }

}
