/*
 * Base type for a launch-type route that decides what the splash activity does with its intent.
 */
package cmt.chinaway.com.lite.module.splash.route;

import cmt.bratavik.com.lite.module.SplashActivity;

public abstract class SplashRoute {
    public abstract void handle(SplashActivity splashActivity);
}
