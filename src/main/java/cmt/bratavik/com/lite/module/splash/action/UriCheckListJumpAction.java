/*
 * When the user is logged in, opens MainActivity on "payeeList". It finishes the splash itself,
 * and the inherited onHandled then calls finish a second time.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class UriCheckListJumpAction extends RequireLoginJumpAction {

    @Override
    protected void onHasLogin(SplashActivity activity) {
        Intent intentHome = new Intent(activity,
                MainActivity.class);
        intentHome.putExtra("extra.data", "payeeList");
        activity.startActivity(intentHome);
        activity.finish();
    }
}
