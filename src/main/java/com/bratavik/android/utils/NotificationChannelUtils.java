package com.bratavik.android.utils;

import android.content.Context;

/**
 * 通知渠道的帮助函数.
 */
public class NotificationChannelUtils {

    private NotificationChannelUtils() {
    }

    /**
     * 创建通知渠道, 仅在Android 8.0起生效; 已存在的渠道不变.
     *
     * @param channelId   渠道id
     * @param channelName 渠道名称
     * @param desc        渠道描述
     */
    public static void createNotificationChannel(Context context, String channelId,
                                                 String channelName, String desc) {
        NotificationUtils.createNotificationChannel(context, channelId, channelName, desc);
    }
}
