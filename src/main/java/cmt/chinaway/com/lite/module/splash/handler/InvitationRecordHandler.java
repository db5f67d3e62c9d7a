package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

/**
 * The invitation-record link: opens MainActivity on the driver's team.
 */
public class InvitationRecordHandler extends BaseSplashHandler {

    @Override
    protected void navigate(SplashActivity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("extra.data", "SELECT_GO_TO_DRIVER_MY_TEAM");
        activity.startActivity(i);
        activity.finish();
    }
}
