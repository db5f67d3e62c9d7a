// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.CloudPushService (the push SDK and
// its servers are not here). It keeps what it is given: the device registration, the bound
// account, the state of the push channel and the app's receiver service. Every request answers
// onSuccess through its CommonCallback at once, on the calling thread.
//
// Entries for tests (where the push servers would deliver):
//   deliverMessage(context, message)  - a data message reaches the receiver service's onMessage.
//   deliverNotification(context, title, summary, extras)  - a notification reaches its
//       onNotification.
//   getBoundAccount(), isPushChannelOn(), getDeviceId()  - what the app has set up. While the
//       push channel is off (turnOffPushChannel) nothing is delivered.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudPushService {
    private int logLevel;
    private Class<? extends AliyunMessageIntentService> pushIntentService;
    private String deviceId;
    private String boundAccount;
    private boolean pushChannelOn = true;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
        this.pushIntentService = serviceClass;
    }

    /** Registers this device; the callback gets the device id. */
    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        boundAccount = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        boundAccount = null;
        callback.onSuccess(null);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        pushChannelOn = true;
        callback.onSuccess(null);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        pushChannelOn = false;
        callback.onSuccess(null);
    }

    public String getBoundAccount() {
        return boundAccount;
    }

    public boolean isPushChannelOn() {
        return pushChannelOn;
    }

    /** A data message from the push servers reaches the receiver service's onMessage. */
    public void deliverMessage(Context context, CPushMessage message) {
        Intent intent = new Intent(AliyunMessageIntentService.ACTION_MESSAGE)
                .putExtra(AliyunMessageIntentService.EXTRA_MESSAGE_ID, message.getMessageId())
                .putExtra(AliyunMessageIntentService.EXTRA_TITLE, message.getTitle())
                .putExtra(AliyunMessageIntentService.EXTRA_CONTENT, message.getContent());
        deliver(context, intent);
    }

    /** A notification from the push servers reaches the receiver service's onNotification. */
    public void deliverNotification(Context context, String title, String summary, Map<String, String> extras) {
        Intent intent = new Intent(AliyunMessageIntentService.ACTION_NOTIFICATION)
                .putExtra(AliyunMessageIntentService.EXTRA_TITLE, title)
                .putExtra(AliyunMessageIntentService.EXTRA_CONTENT, summary)
                .putExtra(AliyunMessageIntentService.EXTRA_EXTRA_MAP,
                        extras == null ? new HashMap<String, String>() : new HashMap<>(extras));
        deliver(context, intent);
    }

    private void deliver(Context context, Intent intent) {
        if (pushIntentService == null) {
            throw new IllegalStateException("No push intent service was set (setPushIntentService)");
        }
        if (!pushChannelOn) {
            return;
        }
        AliyunMessageIntentService.deliver(context, pushIntentService, intent);
    }
}
