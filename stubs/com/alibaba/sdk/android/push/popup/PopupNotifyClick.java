// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.popup.PopupNotifyClick (the push
// SDK and the vendor channels are not here). onCreate reads the notice a vendor channel puts into
// the intent that opens the app and tells the listener; an intent without a notice tells nothing.
//
// Entry for tests: putNotice(intent, title, summary, extras) puts a notice into an intent the way
// a vendor channel would, before the activity is started with it.
package com.alibaba.sdk.android.push.popup;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PopupNotifyClick {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SUMMARY = "summary";
    private static final String EXTRA_EXT_MAP = "extraMap";

    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_EXT_MAP)) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        try {
            JSONObject json = new JSONObject(intent.getStringExtra(EXTRA_EXT_MAP));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extMap.put(key, json.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            return;
        }
        listener.onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), extMap);
    }

    /** Puts a vendor-channel notice into {@code intent}. */
    public static Intent putNotice(Intent intent, String title, String summary, Map<String, String> extras) {
        return intent.putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SUMMARY, summary)
                .putExtra(EXTRA_EXT_MAP, new JSONObject(extras == null ? new HashMap<String, String>() : extras).toString());
    }
}
