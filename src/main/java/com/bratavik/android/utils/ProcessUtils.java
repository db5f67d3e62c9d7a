package com.bratavik.android.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 进程的帮助函数.
 */
public class ProcessUtils {

    private static String sProcessName;

    private ProcessUtils() {
    }

    /**
     * 获取当前进程名, 如"包名"或"包名:子进程名".
     *
     * @return 进程名, 获取不到时为null
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            int pid = Process.myPid();
            ActivityManager am = SystemMgrUtils.getActivityManager(context);
            for (ActivityManager.RunningAppProcessInfo info : SystemMgrUtils.getRunningAppProcesses(am)) {
                if (info.pid == pid) {
                    name = info.processName;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        sProcessName = name;
        return name;
    }

    private static String readCmdline() {
        try (InputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
