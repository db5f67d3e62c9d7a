/*
 * Reads the extras of a tapped push notification from the splash activity's intent through the
 * push SDK's PopupNotifyClick helper. It stores a copy of them in activity.mPushExtMap.
 */
package cmt.bratavik.com.lite.module.splash.action;

import cmt.bratavik.com.lite.module.SplashActivity;

import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;

import java.util.HashMap;
import java.util.Map;

public class NormalJumpAction implements JumpAction {
    @Override
    public void handle(final SplashActivity activity) {
        final PopupNotifyClick popupNotifyClick = new PopupNotifyClick(new PopupNotifyClickListener() {

            @Override
            public void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
                // Copied into a new HashMap so the activity owns a map that
                // NotificationOldJumpAction can also write to.
                activity.mPushExtMap = new HashMap<String, String>(extMap);
            }
        });
        popupNotifyClick.onCreate(activity, activity.getIntent());
    }
}
