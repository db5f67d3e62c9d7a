/*
 * Carries APK download progress through LocalBroadcastManager within the app's process. A
 * downloader calls sendDownloadStatusChangedBroadcast with a status code, a size and a file path,
 * and receivers registered through registDownloadReceiver read these as intent extras under the
 * EXTRA_ keys. Each receiver should be unregistered with the same instance through
 * unRegistDownloadReceiver.
 */
package cmt.bratavik.com.lite.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DownloadApkBroadcastManager {
    public static final String ACTION_DOWNLOAD_STATUS_CHANGED = "action_download_status_changed";
    public static final String EXTRA_STR_PATH = "path";
    public static final String EXTRA_INT_STATUS_CODE = "status";
    public static final String EXTRA_INT_SIZE = "size";

    public static void registDownloadReceiver(Context context, BroadcastReceiver receiver) {
        // The filter matches only ACTION_DOWNLOAD_STATUS_CHANGED, so the receiver gets no other
        // local broadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                receiver, new IntentFilter(ACTION_DOWNLOAD_STATUS_CHANGED));
    }


    public static void unRegistDownloadReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


    public static void sendDownloadStatusChangedBroadcast(Context context, int statusCode, int size, String downloadFilePath) {
        Intent broadCast = new Intent();
        broadCast.putExtra(EXTRA_INT_STATUS_CODE, statusCode);
        broadCast.putExtra(EXTRA_INT_SIZE, size);
        broadCast.putExtra(EXTRA_STR_PATH, downloadFilePath);

        broadCast.setAction(ACTION_DOWNLOAD_STATUS_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadCast);
    }
}
