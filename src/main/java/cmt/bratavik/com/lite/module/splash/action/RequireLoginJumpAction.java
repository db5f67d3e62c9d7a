/*
 * A template for routing steps that need a signed-in user. handle checks UserInfoManager and calls
 * onHasLogin or onNotLogin. It then always calls onHandled, which finishes the splash unless a
 * subclass overrides it.
 */
package cmt.bratavik.com.lite.module.splash.action;

import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.utils.UserInfoManager;

public abstract class RequireLoginJumpAction implements JumpAction {
    @Override
    public void handle(SplashActivity activity) {
        if (UserInfoManager.getUser() != null) {
            onHasLogin(activity);
        } else {
            onNotLogin(activity);
        }

        onHandled(activity);
    }

    /**
     * By default, sends the user to the login screen through the login engine instance.
     */
    protected void onNotLogin(SplashActivity activity) {
        G7CLoginEngineBySxb.Companion.getMInstance().navigateLoginActivity(activity);
    }

    protected void onHandled(SplashActivity activity) {
        activity.finish();
    }

    protected abstract void onHasLogin(SplashActivity activity);
}
