package com.bratavik.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

/**
 * Notification helpers built on {@link NotificationManagerCompat}.
 */
public class NotificationUtils {

    /**
     * Build a PendingIntent for the target intent together with its parent stack
     *
     * @param context context
     * @param targetC target activity to launch
     * @param tag     pending tag
     * @param flag    pending flag
     * @return the PendingIntent
     */
    public static PendingIntent getIntent(Context context, Intent targetC, int tag,int flag) {
        // Parent activities declared for the target are placed under it in the back stack. Tag is
        // the request code, and flag decides how an existing PendingIntent with the same code and
        // intent is reused.
        return TaskStackBuilder.create(context).addNextIntentWithParentStack(targetC)
                .getPendingIntent(tag, flag);
    }

    /**
     * Get NotificationManagerCompat from context ,then notify the notification
     *
     * @param tag     same tag have same notification
     * @param nb      Notification.Builder
     */
    public static void showNotification(Context context, int tag, NotifyBuilder nb) {
        // Notifying again with the same tag replaces the notification shown under that id.
        NotificationManagerCompat.from(context).notify(tag, nb.build());
    }

    /**
     * Acts only on API 26+ with a non-empty channelName. A channel that already exists under
     * channelId is left unchanged, so new settings do not apply to it.
     */
    public static void createNotificationChannel(Context context, String channelId,
            String channelName, String desc) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 8.0以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (!TextUtils.isEmpty(channelName) && notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                // 通知显示的小红点
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                // 通知时震动
                channel.enableVibration(true);
                // Values alternate off and on durations in milliseconds, starting with a 100 ms
                // wait.
                channel.setVibrationPattern(new long[] {100, 200, 300, 400, 500, 400, 300, 200, 400});
                // 设置描述
                channel.setDescription(desc);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * newBuilder must be called first. Until then builder is null, and the with methods and build
     * throw.
     */
    public static class NotifyBuilder {
        private NotificationCompat.Builder  builder;
        private String  name;

        public NotifyBuilder(String name) {
            this.name = name;
        }

        /**
         * Simply initialize builder ,return self.
         *
         * @param pendingIntent PendingIntent to start the next Activity.
         */
        public NotifyBuilder newBuilder(Context context,  PendingIntent pendingIntent) {
            return newBuilder(context, name, pendingIntent);
        }

        /**
         * Simply initialize builder ,return self.
         *
         * @param pendingIntent PendingIntent to start the next Activity.
         */
        public NotifyBuilder newBuilder(Context context, String channelId, PendingIntent pendingIntent) {
            // A channel is used only with a non-empty channelId, API 26+ and a non-empty name. Its
            // description is name plus a fixed suffix. Otherwise a builder without a channel is
            // made.
            if (TextUtils.isEmpty(channelId)) {
                builder = new NotificationCompat.Builder(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !TextUtils.isEmpty(name)) {
                NotificationUtils.createNotificationChannel(context, channelId, name, name + "通知");
                builder = new NotificationCompat.Builder(context, channelId);
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            // The notification is removed when the user taps it.
            builder.setContentIntent(pendingIntent).setAutoCancel(true);
            return this;
        }

        /**
         * Set Option for notification,icon must be set
         *
         * @param smallIcon resource id of SmallIcon.
         * @param defaults  NotificationCompat.DEFAULT_SOUND/DEFAULT_VIBRATE/DEFAULT_LIGHTS, or |
         *                  all of them
         */
        public NotifyBuilder withOption(int smallIcon, int defaults) {
            // defaults may combine several DEFAULT_ flags with bitwise OR.
            builder.setSmallIcon(smallIcon)
                    .setDefaults(defaults);
            return this;
        }

        /**
         * Set text detail for notification
         *
         * @param contentTitle title string
         * @param contentText  text detail string
         */
        public NotifyBuilder withDetail(String contentTitle, String contentText) {
            builder.setContentTitle(contentTitle)
                    .setContentText(contentText);
            return this;
        }

        /***
         * Supply a custom RemoteViews to use instead of the standard one.
         * @param remoteView custom RemoteView must be set.
         */
        public NotifyBuilder withRemoteView(RemoteViews remoteView) {
            builder.setContent(remoteView);
            return this;
        }

        /**
         * @return Notification built
         */
        public Notification build() {
            return builder.build();
        }
    }
}
