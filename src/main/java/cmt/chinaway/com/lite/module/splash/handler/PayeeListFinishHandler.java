/*
 * Opens the main screen on the payee list for a URI launch and finishes the splash activity here,
 * as the base class's close also does.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class PayeeListFinishHandler extends BaseSplashHandler {

    @Override
    protected void navigate(SplashActivity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("extra.data", "payeeList");
        activity.startActivity(i);
        activity.finish();
    }
}
