/*
 * Opens the main screen with extra.data set to meFragment; the base class's close then finishes
 * the splash activity.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class MeFragmentHandler extends BaseSplashHandler {
    @Override
    protected void navigate(SplashActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra.data", "meFragment");
        activity.startActivity(intent);
    }
}
