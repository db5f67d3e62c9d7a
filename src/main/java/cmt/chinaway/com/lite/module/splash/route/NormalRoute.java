/*
 * Default route: it only lets the push SDK helper pick up any opened system notice, with no login
 * check or navigation.
 */
package cmt.chinaway.com.lite.module.splash.route;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.chinaway.com.lite.module.splash.handler.PushNoticeHandler;

public class NormalRoute extends SplashRoute {
    @Override
    public void handle(SplashActivity activity) {
        new PushNoticeHandler().handle(activity);
    }
}
