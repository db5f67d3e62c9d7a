/*
 * Posts status-bar notifications whose tap opens an activity in this app. Each show method builds
 * its target `Intent`, wraps it in a `PendingIntent` whose request code equals the notification
 * id, fills a builder with the same icon, title, text and auto-cancel settings, attaches the
 * channel, and calls `notify`. The methods differ in the target intent and in how the id is
 * picked: a hash of the message or title, or the current time. A repeated id replaces the earlier
 * notification, and `FLAG_UPDATE_CURRENT` overwrites the extras of the matching pending intent.
 * `openNotificationSettings` opens the system page where the user controls these notifications.
 */
package cmt.bratavik.com.lite.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.GeLiWebActivity;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;

import com.bratavik.android.utils.NotificationChannelUtils;

public class NotificationHelper {

    public static void showNotification(String title, String message, Intent intent) {
        // The message must be non-null. Identical messages share one id, so a repeat replaces the
        // visible notification instead of adding another.
        int id = message.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(CmtApplication.getInstance(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance())
                .setSmallIcon(R.drawable.common_app_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // Must run before `build()`, because on Android O and later a notification without a
        // channel is not shown.
        setNotificationChannel(CmtApplication.instance, builder);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);// 步骤2：获取系统的NotificationManager
        manager.notify(id, notification); // 步骤3：向通知栏显示消息（Notification）
    }

    /**
     * Opens the web activity with the given url; the id comes from the title, so notifications
     * with the same title replace each other and share one pending intent.
     */
    public static void showWebNotification(String title, String message, String url) {
        Intent intent = new Intent(CmtApplication.getInstance(), GeLiWebActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("url", url);
        int id = title.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(CmtApplication.getInstance(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance())
                .setSmallIcon(R.drawable.common_app_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        setNotificationChannel(CmtApplication.instance, builder);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);// 步骤2：获取系统的NotificationManager
        manager.notify(id, notification); // 步骤3：向通知栏显示消息（Notification）
    }

    /**
     * Chooses the tap target in three cases: no waybill id goes to the splash screen with only the
     * notification markers; a waybill id while the application reports no activity goes to the
     * splash screen carrying the waybill id and invoice flag; otherwise it goes directly to the
     * waybill detail screen.
     */
    public static void showWaybillNotification(String waybillId, int invoiceFlag, String title, String message) {
        Intent intent;
        if (TextUtils.isEmpty(waybillId)) {
            intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
            intent.putExtra("extra.from", "notification");
            intent.putExtra("IS_FROM_NOTIFICATION", true);
        } else {
            if (!CmtApplication.getInstance().hasActivity()) {
                intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
                intent.putExtra(WaybillDetailActivity.ARG_WAYBILL_ID, waybillId);
                intent.putExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, invoiceFlag);
                intent.putExtra("extra.from", "notification");
                intent.putExtra("IS_FROM_NOTIFICATION", true);
            } else {
                intent = WaybillDetailActivity.getIntent(CmtApplication.getInstance(), waybillId, invoiceFlag);
            }
        }
        // PendingIntents match on request code and intent, not extras. So each notification uses
        // its own id as the request code, and keeps its own extras.
        int id = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(CmtApplication.getInstance(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance())
                .setSmallIcon(R.drawable.common_app_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        setNotificationChannel(CmtApplication.instance, builder);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);// 步骤2：获取系统的NotificationManager
        manager.notify(id, notification); // 步骤3：向通知栏显示消息（Notification）
    }

    /**
     * The task code travels as an extra; because the id is the title's hash, a second task with
     * the same title replaces the first notification and overwrites its task code.
     */
    public static void showTaskNotification(String title, String message, String taskCode) {
        Intent intent;
        intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("IS_FROM_NOTIFICATION_TASKCODE", taskCode);

        int id = title.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(CmtApplication.getInstance(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance())
                .setSmallIcon(R.drawable.common_app_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        setNotificationChannel(CmtApplication.instance, builder);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);// 步骤2：获取系统的NotificationManager
        manager.notify(id, notification); // 步骤3：向通知栏显示消息（Notification）
    }
    /**
     * On O and later this uses the official app-notification settings action with the package
     * extra. From Lollipop up to O it sends the same action string with package and uid extras.
     * Older systems fall back to the app details page.
     */
    public static void openNotificationSettings(Context context){
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    /**
     * Carries the action, order id and order type to the splash screen; the time-based id keeps
     * each order's notification and extras separate.
     */
    public static void showOrderNotification(String title, String message, String action, String orderId, String orderType) {
        Intent intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("extra.action", action);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", orderType);
        int id = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(CmtApplication.getInstance(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance())
                .setSmallIcon(R.drawable.common_app_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        setNotificationChannel(CmtApplication.instance, builder);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);// 步骤2：获取系统的NotificationManager
        manager.notify(id, notification); // 步骤3：向通知栏显示消息（Notification）
    }

    /**
     * Like the order variant but with only the action extra.
     */
    public static void showActionNotification(String title, String message, String action) {
        Intent intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("extra.action", action);
        int id = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(CmtApplication.getInstance(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance())
                .setSmallIcon(R.drawable.common_app_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        setNotificationChannel(CmtApplication.instance, builder);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);// 步骤2：获取系统的NotificationManager
        manager.notify(id, notification); // 步骤3：向通知栏显示消息（Notification）
    }

    /**
     * Asks the shared helper to create the "CmtApp" channel on every call. The channel id is set
     * only on O and later, where `setChannelId` exists. Callers ignore the returned builder, which
     * is the same object that was passed in.
     */
    private static Notification.Builder setNotificationChannel(Context context, Notification.Builder builder) {
        NotificationChannelUtils.createNotificationChannel(context, "CmtApp", "CmtMainNotification", "Use to Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("CmtApp");
        }
        return builder;
    }
}
