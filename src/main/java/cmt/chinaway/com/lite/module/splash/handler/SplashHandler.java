/*
 * Single step of splash routing: it acts on the splash activity's launch intent.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import cmt.bratavik.com.lite.module.SplashActivity;

public interface SplashHandler {
    void handle(SplashActivity splashActivity);
}
