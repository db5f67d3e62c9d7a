/*
 * Downloads a file from a URL passed in a start intent into a fixed folder on external storage,
 * broadcasts each stage through DownloadBroadcastUtils, and shows progress in notification 0.
 * onStartCommand creates a FileDownloader and gives it a DownloadCallback. The callback's methods
 * handle everything after that and keep the shared downloading flag current, and later start
 * intents are ignored while that flag is true. On success the saved download state is cleared and
 * the package installer is opened on the downloaded file.
 */
package cmt.chinaway.com.lite.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.util.DownloadBroadcastUtils;
import cmt.chinaway.com.lite.util.PrefUtils;
import cmt.chinaway.com.lite.util.download.DownloadListener2;
import cmt.chinaway.com.lite.util.download.FileDownloader;

import java.io.File;

public class DownloadService extends Service {

    private FileDownloader downloader;
    /**
     * Zero means no progress notification has been shown yet, so the first progress event posts
     * one at once.
     */
    private long lastNotifyTime;

    private String downloadPath = Environment.getExternalStorageDirectory() + "/cmt/lite/app";

    NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // The builder is made once here and reused, so later updates only change its progress
        // value.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext());
        mBuilder.setProgress(100, 0, false);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentText("下载中...");
        mBuilder.setContentTitle("正在下载");
        mBuilder.setDefaults(4);
        notificationBuilder = mBuilder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            // Only an extra of exactly 1 starts work; a missing extra reads as -1 and the intent
            // is ignored.
            int start = intent.getIntExtra("start_download", -1);
            if(start == 1) {
                String url = intent.getStringExtra("url");
                if(!downloading && url != null) {
                    File dir = new File(downloadPath);
                    downloader = new FileDownloader(this, url, dir);
                    downloader.start(new DownloadCallback());
                }
            }
        }
        // If the system kills the service, START_STICKY lets it be recreated with a null intent,
        // which the check above ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set true by onStart and onProgress and false by onStopped, onError and onSuccess; only
     * onStartCommand reads it.
     */
    private boolean downloading;
    /**
     * Holds the total reported by onStart and stays 0 until then, which makes every computed
     * percentage 0.
     */
    private int totalSize;

    private class DownloadCallback implements DownloadListener2 {

        @Override public void onProgress(int total) {
            downloading = true;

            // 2、更新APP进度
            DownloadBroadcastUtils.sendStatus(DownloadService.this, 6, total, null);

            // 3、更新通知显示
            int percentage = totalSize > 0 ? (int) (total * 100L / totalSize) : 0;
            // The percentage above multiplies in long so total * 100 cannot overflow int; for
            // example, 512000 of 2048000 gives 25. The first event notifies at once, and later
            // events notify only when more than 1000 ms have passed since the last notification.
            if(lastNotifyTime == 0) {
                updateProgressNotification(percentage);
                lastNotifyTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                if(now - lastNotifyTime > 1000) {
                    updateProgressNotification(percentage);
                    lastNotifyTime = now;
                }
            }
        }

        /**
         * Only the flag and a broadcast change here; unlike onError and onSuccess, the saved
         * download state is kept.
         */
        @Override public void onStopped(int percentage) {
            downloading = false;

            DownloadBroadcastUtils.sendStatus(DownloadService.this, 3, -1, null);
        }

        @Override public void onError(int error) {
            DownloadBroadcastUtils.sendStatus(DownloadService.this, error, -1, null);
            downloading = false;

            clearDownloadState();
        }

        @Override public void onSuccess(String path) {
            downloading = false;
            DownloadBroadcastUtils.sendStatus(DownloadService.this, 4, -1, path);

            clearDownloadState();
            installApk(path);
            notificationManager.cancel(0);
        }

        @Override public void onStart(int totalSize) {
            downloading = true;
            DownloadService.this.totalSize = totalSize;
            DownloadBroadcastUtils.sendStatus(DownloadService.this, 2, totalSize, null);
        }
    }

    private void clearDownloadState() {
        PrefUtils.putIntPref(this, PrefUtils.PREF_NAME, "download_size", 0);
        PrefUtils.saveDownloadMsg(this, null);
    }

    private void installApk(String path) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri = FileProvider.getUriForFile(this, "cmt.chinaway.com.lite", new File(path));
            String type = "application/vnd.android.package-archive";
            installIntent.setDataAndType(fileUri, type);
        } else {
            File apkFile = new File(path);
            if(!apkFile.exists()) {
                 return;
            }
            installIntent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(installIntent);
    }

    /**
     * Reuses notification id 0, so each call replaces the earlier progress notification.
     */
    private void updateProgressNotification(int percentage) {
        notificationBuilder.setProgress(100, percentage, false);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(0, notification);
    }
}
