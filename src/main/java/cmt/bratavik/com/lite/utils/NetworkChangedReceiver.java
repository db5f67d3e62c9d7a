package cmt.bratavik.com.lite.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cmt.bratavik.com.lite.component.NetworkEvent;
import cmt.bratavik.com.lite.component.RxBus;

/**
 * Registered by CmtApplication for CONNECTIVITY_CHANGE. Each change posts a NetworkEvent whose tag
 * says whether a network is connected now; BaseActivity and BaseFragment hide or show their
 * no-network hint on it.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public static final int EVENT_NETWORK_CHANGED = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetWorkDetectionUtils.isNetworkConnected(context);
        RxBus.getInstance().postEvent(new NetworkEvent(EVENT_NETWORK_CHANGED, connected));
    }
}
