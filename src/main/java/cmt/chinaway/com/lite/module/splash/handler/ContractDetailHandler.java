/*
 * Opens the main screen on its contract view for the contractDetailId query parameter of the
 * launch URI; if the parameter is missing, null is passed through.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class ContractDetailHandler extends BaseSplashHandler {

    @Override
    protected void navigate(SplashActivity activity) {
        String contractDetailId = activity.getIntent().getData().getQueryParameter("contractDetailId");
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("extra.data", "extra.CONTRACT");
        i.putExtra("contractDetailId", contractDetailId);
        activity.startActivity(i);
        activity.finish();
    }
}
