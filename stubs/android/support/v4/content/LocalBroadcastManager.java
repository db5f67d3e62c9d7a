// Stand-in for the Android support library's android.support.v4.content.LocalBroadcastManager
// (the support library is not served; paho's MqttService and MqttAndroidClient, served as
// org.eclipse.paho.android.service 1.1.1, call it). It hands every call on to the served
// androidx.localbroadcastmanager LocalBroadcastManager of the same application.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class LocalBroadcastManager {
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager target;

    private LocalBroadcastManager(Context context) {
        target = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        target.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        target.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return target.sendBroadcast(intent);
    }
}
