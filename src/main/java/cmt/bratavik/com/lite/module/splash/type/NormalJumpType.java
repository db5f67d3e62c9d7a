/*
 * Routing strategy for the normal type that passes every call to a new NormalJumpAction for the
 * given activity.
 */
package cmt.bratavik.com.lite.module.splash.type;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.splash.action.NormalJumpAction;

public class NormalJumpType extends JumpType {

    @Override
    public void handle(SplashActivity splashActivity) {
        new NormalJumpAction().handle(splashActivity);
    }
}
