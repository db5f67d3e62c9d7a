// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.AliyunMessageIntentService (the
// push SDK is not served): the base of the app's push receiver service. onHandleIntent turns a
// delivered push into a call of the matching callback. The stand-in CloudPushService hands pushes
// to the service class that setPushIntentService named through deliver(): it makes the service on
// the application context and handles the push at once on the calling thread, instead of starting
// the service and handling it on the service's worker thread.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {
    static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.action.MESSAGE";
    static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.action.NOTIFICATION";
    static final String EXTRA_MESSAGE_ID = "messageId";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_EXTRA_MAP = "extraMap";

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            CPushMessage message = new CPushMessage();
            message.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
            message.setTitle(intent.getStringExtra(EXTRA_TITLE));
            message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            onMessage(this, message);
        } else if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            Serializable extras = intent.getSerializableExtra(EXTRA_EXTRA_MAP);
            onNotification(this, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                    extras instanceof Map ? (Map<String, String>) extras : new HashMap<String, String>());
        }
    }

    /** Makes a service of {@code serviceClass} on {@code context} and lets it handle {@code intent}. */
    static void deliver(Context context, Class<? extends AliyunMessageIntentService> serviceClass, Intent intent) {
        AliyunMessageIntentService service;
        try {
            service = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot make " + serviceClass.getName(), e);
        }
        Context app = context.getApplicationContext();
        service.attachBaseContext(app != null ? app : context);
        service.onHandleIntent(intent);
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);
}
