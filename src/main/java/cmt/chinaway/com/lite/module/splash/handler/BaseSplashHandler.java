/*
 * Base for splash handlers that need a signed-in user: handle sends a logged-in user to the
 * subclass's navigate target and anyone else to the login screen, then always finishes the splash
 * activity through close.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.bratavik.com.lite.util.UserSession;

public abstract class BaseSplashHandler implements SplashHandler {
    @Override
    public void handle(SplashActivity activity) {
        if(UserSession.getCurrentUser()!=null){
            navigate(activity);
        }else{
            showLogin(activity);
        }
        close(activity);
    }
    protected void close(SplashActivity activity){
        activity.finish();
    };
    protected abstract void navigate(SplashActivity activity);
    protected void showLogin(SplashActivity activity){
        LoginNewActivity.Companion.start(activity,1);
    }
}
