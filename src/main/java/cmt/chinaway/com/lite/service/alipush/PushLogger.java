package cmt.chinaway.com.lite.service.alipush;

import cmt.chinaway.com.lite.util.LogUtils;

public class PushLogger {

    public static void log(String msg) {
        LogUtils.info("_msgPush", msg);
    }

}
