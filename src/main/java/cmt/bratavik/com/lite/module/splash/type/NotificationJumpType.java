/*
 * Routes a splash launch that came from a notification. It reads the intent's "extra.action" code
 * and runs the matching JumpAction. The code-to-action table is filled once per instance in the
 * constructor and is only read afterwards.
 */
package cmt.bratavik.com.lite.module.splash.type;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.splash.action.JumpAction;
import cmt.bratavik.com.lite.module.splash.action.Notification1003JumpAction;
import cmt.bratavik.com.lite.module.splash.action.Notification1004JumpAction;
import cmt.bratavik.com.lite.module.splash.action.Notification1005JumpAction;
import cmt.bratavik.com.lite.module.splash.action.NotificationOldJumpAction;

import java.util.HashMap;
import java.util.Map;

public class NotificationJumpType extends JumpType {

    private final Map<String, JumpAction> actions = new HashMap<>();

    public NotificationJumpType() {
        // Codes 1000 to 1002 share the old-style action, which is also the fallback in handle.
        actions.put("1000", new NotificationOldJumpAction());
        actions.put("1001", new NotificationOldJumpAction());
        actions.put("1002", new NotificationOldJumpAction());
        actions.put("1003", new Notification1003JumpAction());
        actions.put("1004", new Notification1004JumpAction());
        actions.put("1005", new Notification1005JumpAction());
    }

    @Override
    public void handle(SplashActivity splashActivity) {
        String actionName = splashActivity.getIntent().getStringExtra("extra.action");
        JumpAction jumpAction = actions.get(actionName);
        // A missing extra or an unmapped code such as "2000" falls back to the old-style action
        // instead of failing.
        jumpAction = jumpAction == null ? new NotificationOldJumpAction() : jumpAction;
        jumpAction.handle(splashActivity);
    }
}
