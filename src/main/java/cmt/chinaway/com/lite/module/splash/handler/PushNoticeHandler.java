/*
 * Passes the launch intent to the push SDK's popup click helper; when the helper reports an opened
 * system notice, its extra map is copied into the splash activity's mPushExtMap. Unlike the
 * login-checking handlers, it neither checks login nor finishes the activity.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import cmt.bratavik.com.lite.module.SplashActivity;

import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;

import java.util.HashMap;
import java.util.Map;

public class PushNoticeHandler implements SplashHandler{

    @Override
    public void handle(final SplashActivity activity) {
        PopupNotifyClick popupNotifyClick = new PopupNotifyClick(new PopupNotifyClickListener() {
            @Override
            public void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
                activity.mPushExtMap = new HashMap<>(extMap);
            }
        });
        popupNotifyClick.onCreate(activity, activity.getIntent());
    }
}
