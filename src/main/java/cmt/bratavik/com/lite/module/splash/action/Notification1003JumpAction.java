/*
 * When the user is logged in, opens MainActivity on the "wallet_detail" target and forwards the
 * order_id and order_type extras of the launching intent under the same names. UriWalletJumpAction
 * builds the same intent from URI query parameters instead.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class Notification1003JumpAction extends RequireLoginJumpAction {
    @Override
    protected void onHasLogin(SplashActivity activity) {
        Intent intent = activity.getIntent();
        Intent intentHome = new Intent(activity,
                MainActivity.class);
        intentHome.putExtra("extra.data", "wallet_detail");
        intentHome.putExtra("order_id", intent.getStringExtra("order_id"));
        intentHome.putExtra("order_type", intent.getStringExtra("order_type"));
        activity.startActivity(intentHome);
    }

}
