/*
 * Opens the main screen on the payee list for a notification launch; finishing is left to the base
 * class's close.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class PayeeListHandler extends BaseSplashHandler {
    @Override
    protected void navigate(SplashActivity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("extra.data", "payeeList");
        activity.startActivity(i);
    }
}
