package com.bratavik.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 电话的帮助函数.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * 打开拨号界面并填入号码, 由用户确认拨打, 无需拨打电话的权限.
     *
     * @param context     上下文
     * @param phoneNumber 电话号码
     */
    public static void call(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, UriUtils.fromPhoneCall(phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No dialer on this device.
        }
    }
}
