/*
 * Opens the main screen on a wallet detail view, forwarding order_id and order_type from the
 * notification intent's string extras as they are.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class WalletDetailHandler extends BaseSplashHandler {
    @Override
    protected void navigate(SplashActivity activity) {
        Intent intent = activity.getIntent();
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("extra.data", "wallet_detail");
        // Extras that are absent are forwarded as null.
        i.putExtra("order_id", intent.getStringExtra("order_id"));
        i.putExtra("order_type", intent.getStringExtra("order_type"));
        activity.startActivity(i);
    }
}
