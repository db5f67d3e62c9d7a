/*
 * Builds and posts the app's status-bar notifications, and opens the system screen for this app's
 * notification settings. Each posting method follows the same path: build the Intent a tap should
 * launch, wrap it in a PendingIntent whose request code equals the notification id, and build a
 * Notification with the launcher icon and auto-cancel. It then passes the builder through
 * resolveChannel and calls NotificationManager.notify. Most taps go through SplashActivity with
 * "extra.from" and "IS_FROM_NOTIFICATION" markers. The id source decides what happens to repeats:
 * title or content hashes collapse them, while clock-based ids keep every post separate.
 */
package cmt.bratavik.com.lite.utils;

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

public class NotificationUtils {
    private static final String TAG = "NotificationUtils";
    private static final String CHANNEL_ID = "CmtApp";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * Calls the library helper to create the "CmtApp" channel on every post. From API 26, where a
     * notification must name a channel, it also ties the builder to that same id. The same builder
     * is returned so the caller can chain straight into build().
     */
    private static Notification.Builder resolveChannel(Context context, Notification.Builder builder) {
        com.bratavik.android.utils.NotificationUtils.createNotificationChannel(context, "CmtApp",
                "CmtMainNotification", "Use to Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("CmtApp");
        }
        return builder;
    }

    /**
     * Opens the screen where the user can turn this app's notifications on or off. The action and
     * extras are chosen by API level.
     */
    public static void gotoNotificationSetteing(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // From API 26 the package is passed under the standard app-package extra key.
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // For API 21 to 25 the same action is sent with the package name and the app uid under
            // these plain keys.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            // Below API 21 the general app details page for this package is opened instead.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    /**
     * 可以在通知栏显示 基础通知
     *
     * @param title
     * @param content
     */
    public static void getSimpleNotification(String title, String content) {
        Context context = CmtApplication.sApplication;
        // No content intent is set, so tapping only dismisses the notification through
        // auto-cancel.
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        Notification notification = resolveChannel(context, builder).build();
        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the title's hash, so a later post with the same title replaces the one shown.
        // A null title fails here with a NullPointerException.
        manager.notify(title.hashCode(), notification);
    }

    /**
     * 获取运单通知
     *
     * @param waybillId
     * @param invoiceFlag
     * @param title
     * @param content
     */
    public static void getMsgNotification(String waybillId, int invoiceFlag, String title, String content) {
        Intent intent;
        // TextUtils.isEmpty treats null and "" alike, so either one opens the splash screen
        // without waybill extras.
        if (TextUtils.isEmpty(waybillId)) {
            intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
            intent.putExtra("extra.from", "notification");
            intent.putExtra("IS_FROM_NOTIFICATION", true);
        } else {
            // With a waybill id but no live activity of the app, the tap still goes through the
            // splash screen, carrying the waybill id and invoice flag as extras. When an activity
            // exists, the detail screen's own intent is used directly.
            if (!CmtApplication.getInstance().hasActivity()) {
                intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
                intent.putExtra(WaybillDetailActivity.ARG_WAYBILL_ID, waybillId);
                intent.putExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, invoiceFlag);
                intent.putExtra("extra.from", "notification");
                intent.putExtra("IS_FROM_NOTIFICATION", true);
            } else
                intent = WaybillDetailActivity.getIntent(CmtApplication.getInstance(), waybillId, invoiceFlag);
        }

        // The notification id doubles as the request code, so each post gets its own
        // PendingIntent and its extras are not replaced by a later post.
        int notifyID = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(CmtApplication.getInstance(), notifyID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance()).
                setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Context context = CmtApplication.sApplication;
        Notification notification = resolveChannel(context, builder).build();
        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        // The cast keeps the low 32 bits of the millisecond clock, so the id may be negative. Two
        // posts in the same millisecond share an id, and the second replaces the first.
        manager.notify(notifyID, notification);
    }

    /**
     * 获取账单明细通知
     *
     * @param title
     * @param content
     * @param action
     * @param orderId
     */
    public static void openAccountDetail(String title, String content,
                                         String action, String orderId, String orderType) {
        // Every tap goes through the splash screen, with the action, order id and order type
        // carried as extras.
        Intent intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("extra.action", action);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", orderType);
        // A clock-based id, as in getMsgNotification, so account notifications stack instead of
        // replacing each other.
        int notifyID = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(CmtApplication.getInstance(), notifyID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance()).
                setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Context context = CmtApplication.sApplication;
        Notification notification = resolveChannel(context, builder).build();
        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyID, notification);
    }

    /**
     * 根据Action打开页面
     *
     * @param title
     * @param content
     * @param action
     */
    public static void openPageByAction(String title, String content, String action) {
        // Like openAccountDetail, but only the action is passed. The clock-based id again gives
        // each post its own notification and PendingIntent.
        Intent intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("extra.action", action);
        int notifyID = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(CmtApplication.getInstance(), notifyID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance()).
                setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Context context = CmtApplication.sApplication;
        Notification notification = resolveChannel(context, builder).build();
        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyID, notification);
    }

    /**
     * 消息通知，点击打开传入的 Intent
     *
     * @param title
     * @param content
     * @param intent
     */
    public static void getCytNotify(String title, String content, Intent intent) {
        // The id is the content's hash, so a repeat with the same content replaces the shown
        // notification. Because the id is also the request code, FLAG_UPDATE_CURRENT gives a
        // matching PendingIntent the new intent's extras. A null content throws at hashCode.
        int notifyID = content.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(CmtApplication.getInstance(), notifyID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder =
                new Notification.Builder(CmtApplication.getInstance()).
                        setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(title)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
        Context context = CmtApplication.sApplication;
        Notification notification = resolveChannel(context, builder).build();
        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyID, notification);
    }

    /**
     * 消息通知，点击打开网页
     *
     * @param title
     * @param content
     * @param url
     */
    public static void getGeLiMsgNotification(String title, String content, String url) {
        // The tap opens the web screen directly with the url extra instead of going through the
        // splash screen.
        Intent intent = new Intent(CmtApplication.getInstance(), GeLiWebActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("url", url);
        // Keyed by the title's hash: a second message with the same title replaces the first, and
        // its url replaces the old one in the shared PendingIntent.
        int notifyID = title.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(CmtApplication.getInstance(), notifyID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder =
                new Notification.Builder(CmtApplication.getInstance()).
                        setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(title)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
        Context context = CmtApplication.sApplication;
        Notification notification = resolveChannel(context, builder).build();
        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyID, notification);
    }

    /**
     * 获取任务通知
     *
     * @param title
     * @param content
     * @param taskCode
     */

    public static void getTaskMsgNotification(String title, String content, String taskCode) {
        Intent intent;

        // Routed through the splash screen, with the task code carried as an extra.
        intent = new Intent(CmtApplication.getInstance(), SplashActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("IS_FROM_NOTIFICATION_TASKCODE", taskCode);
        // A title-hash id: posting another task under the same title replaces the notification
        // and, through FLAG_UPDATE_CURRENT, the task code that a tap delivers.
        int notifyID = title.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(CmtApplication.getInstance(), notifyID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(CmtApplication.getInstance()).
                setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Context context = CmtApplication.sApplication;
        Notification notification = resolveChannel(context, builder).build();
        NotificationManager manager = (NotificationManager) CmtApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyID, notification);
    }

}
