/*
 * When the user is logged in, opens MainActivity on "payeeList". Unlike UriCheckListJumpAction, it
 * relies only on the inherited onHandled to finish the splash.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class Notification1005JumpAction extends RequireLoginJumpAction {

    @Override
    protected void onHasLogin(SplashActivity activity) {
        Intent intentHome = new Intent(activity,
                MainActivity.class);
        intentHome.putExtra("extra.data", "payeeList");
        activity.startActivity(intentHome);
    }
}
