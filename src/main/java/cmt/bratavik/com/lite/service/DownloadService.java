/*
 * A started service that downloads an APK with FileDownloader, reports progress through broadcasts
 * and a progress notification, and then opens the package installer. onStartCommand starts a
 * download only for a START_DOWNLOAD command that carries a url while no download is running. The
 * MyDownAppListener callbacks update the shared mIsDownIng flag, the mApkSize divisor and the
 * notification throttle time. Stopping the service calls exit on the current downloader.
 */
package cmt.bratavik.com.lite.service;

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

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.DownloadApkBroadcastManager;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.downapp.DownloadAppListener;
import cmt.bratavik.com.lite.utils.downapp.FileDownloader;

import java.io.File;

@Deprecated
public class DownloadService extends Service {
    /**
     * Callers must put START_DOWNLOAD under EXTRA_INT_START_DOWN and a non-null url under
     * EXTRA_STR_DOWN_URL, or the command is ignored.
     */
    public static final int START_DOWNLOAD = 1;
    public static final String EXTRA_INT_START_DOWN = "start_download";
    public static final String EXTRA_STR_DOWN_URL = "url";

    /**
     * The target path handed to every new FileDownloader.
     */
    private String path = Environment.getExternalStorageDirectory() + "/cmt/lite/app";

    NotificationCompat.Builder builder;
    private NotificationManager nm;

    private FileDownloader mDownloader;
    /**
     * The size reported by onDownStart, which onDownloadSize uses as the divisor when computing
     * the percentage.
     */
    private int mApkSize;
    /**
     * Zero means no progress notification has been posted yet. After that, it holds the time of
     * the last update.
     */
    private long mLastNotifyTime;

    @Override
    public void onCreate() {
        super.onCreate();
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // One builder is reused for the whole download, and updateNotify changes only its progress
        // value.
        builder = new NotificationCompat.Builder(getBaseContext())
                .setProgress(100, 0, false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentInfo("下载中...")
                .setContentTitle("正在下载")
                .setDefaults(Notification.DEFAULT_LIGHTS);
    }

    /**
     * Set to true by the start and progress callbacks, and to false by error, pause and finish.
     * While it is true, onStartCommand ignores new start requests.
     */
    private boolean mIsDownIng;

    @Override
    public IBinder onBind(Intent it) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int cmd = intent.getIntExtra(EXTRA_INT_START_DOWN, -1);
            if (cmd == START_DOWNLOAD) {
                String url = intent.getStringExtra(EXTRA_STR_DOWN_URL);
                if (!mIsDownIng && (url != null)) {
                    File file = new File(path);
                    mDownloader = new FileDownloader(this, url, file);
                    mDownloader.download(new MyDownAppListener());
                }
            }
        }
        // With START_STICKY, the system may restart a killed service with a null intent, which the
        // null check above skips.
        return START_STICKY;
    }

    private class MyDownAppListener implements DownloadAppListener {

        @Override
        public void onDownStart(int fileSize) {
            mIsDownIng = true;
            mApkSize = fileSize;
            DownloadApkBroadcastManager.sendDownloadStatusChangedBroadcast(DownloadService.this,
                    2, fileSize, null);
        }

        @Override
        public void onDownloadSize(int size) {
            mIsDownIng = true;
            DownloadApkBroadcastManager.sendDownloadStatusChangedBroadcast(DownloadService.this,
                    6, size, null);
            // The 100L makes the multiplication use long, so it cannot overflow int. For example,
            // 5000000 bytes of 20000000 gives 25.
            int percent = (int) (size * 100L / mApkSize);
            // The first progress callback posts the notification immediately. Later callbacks
            // update it at most once every 1000 ms.
            if (mLastNotifyTime == 0) { //一旦开始下载，更新一次通知
                updateNotify(percent);
                mLastNotifyTime = System.currentTimeMillis();
            } else {
                long currentMillis = System.currentTimeMillis();
                if (currentMillis - mLastNotifyTime > 1000) {
                    updateNotify(percent);
                    mLastNotifyTime = currentMillis;
                }
            }
        }

        @Override
        public void onDownError(int reason) {
            // The failure reason is itself forwarded as the status code, with a size of -1.
            DownloadApkBroadcastManager.sendDownloadStatusChangedBroadcast(DownloadService.this,
                    reason, -1, null);
            mIsDownIng = false;
            clearDownloadMsg();
        }

        @Override
        public void onDownPause(int downloadedSize) {
            mIsDownIng = false;
            DownloadApkBroadcastManager.sendDownloadStatusChangedBroadcast(DownloadService.this,
                    3, -1, null);
        }

        @Override
        public void onDownFinish(String finalPath) {
            mIsDownIng = false;
            DownloadApkBroadcastManager.sendDownloadStatusChangedBroadcast(DownloadService.this,
                    4, -1, finalPath);
            // The saved progress is cleared before the installer is launched, and notification id
            // 0, the same id updateNotify posts, is then removed.
            clearDownloadMsg();
            installApp(finalPath);

            nm.cancel(0);
        }
    }

    /**
     * Resets the stored download_size to 0 and clears the saved update message. Error and finish
     * call this, but pause does not, so a paused download keeps both values.
     */
    private void clearDownloadMsg() {
        PrefUtils.setIntPreferences(this, PrefUtils.SNAME, "download_size", 0);
        PrefUtils.saveUpdateMsg(this, null);
    }

    @Override
    public void onDestroy() {
        stopDownApp();
        super.onDestroy();
    }

    private void updateNotify(int percent) {
        builder.setProgress(100, percent, false);
        Notification notification = builder.build();
        nm.notify(0, notification);
    }

    private void installApp(String finalPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(this, "cmt.bratavik.com.lite", new File(finalPath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            File apkFile = new File(finalPath);
            if (!apkFile.exists()) {
                return;
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        startActivity(intent);
    }

    /**
     * Does nothing if no download was ever started in this service instance.
     */
    private void stopDownApp() {
        if (mDownloader != null) {
            mDownloader.exit();
        }
    }
}
