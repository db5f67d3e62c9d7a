/*
 * When the user is logged in, opens MainActivity with "extra.data" set to "meFragment". The base
 * class otherwise sends the user to login, and it finishes the splash in both cases.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class Notification1004JumpAction extends RequireLoginJumpAction {

    @Override
    protected void onHasLogin(SplashActivity activity) {
        Intent intentHome = new Intent(activity,
                MainActivity.class);
        intentHome.putExtra("extra.data", "meFragment");
        activity.startActivity(intentHome);
    }
}
