/*
 * Base for splash routing strategies keyed by the three type constants; each subclass's handle
 * decides where the given SplashActivity goes next.
 */
package cmt.bratavik.com.lite.module.splash.type;

import cmt.bratavik.com.lite.module.SplashActivity;

public abstract class JumpType {

    public static final String TYPE_NORMAL = "normal";

    public static final String TYPE_NOTIFICATION = "notification";

    public static final String TYPE_URI = "uri";

    public abstract void handle(SplashActivity splashActivity);
}
