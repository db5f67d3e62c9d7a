/*
 * When the user is logged in, opens MainActivity with "extra.data" set to EXTRA_JUMP_CONTRACT. It
 * forwards the contractDetailId query parameter of the launching URI unchanged, so the extra is
 * null when that parameter is absent.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class UriSignContractJumpAction extends RequireLoginJumpAction {
    @Override
    protected void onHasLogin(SplashActivity activity) {
        String contractDetailId = activity.getIntent().getData().getQueryParameter("contractDetailId");

        Intent intentHome = new Intent(activity,
                MainActivity.class);
        intentHome.putExtra("extra.data", EXTRA_JUMP_CONTRACT);
        intentHome.putExtra("contractDetailId", contractDetailId);
        activity.startActivity(intentHome);
        activity.finish();
    }
}
