/*
 * Reports download progress inside the app through LocalBroadcastManager on the action
 * "action_download_status_changed". sendDownloadStatus puts status, path and the progress value
 * under the key "size" into the Intent. A receiver registered through registerDownloadReceiver
 * reads those extras until unregisterDownloadReceiver removes it.
 */
package cmt.chinaway.com.lite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DownloadBroadcastUtils {

  public static void registerDownloadReceiver(Context context, BroadcastReceiver downloadReceiver) {
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(downloadReceiver, new IntentFilter("action_download_status_changed"));
  }

  public static void sendDownloadStatus(Context context, int status, int progress, String path) {
    Intent in = new Intent();
    in.putExtra("status", status);
    in.putExtra("size", progress);
    in.putExtra("path", path);
    in.setAction("action_download_status_changed");
    LocalBroadcastManager.getInstance(context).sendBroadcast(in);
  }

  public static void unregisterDownloadReceiver(Context context, BroadcastReceiver receiver) {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
  }
}
