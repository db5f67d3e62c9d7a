/*
 * Opens the main screen on a wallet detail view for a URI launch. It maps the URI's orderId and
 * orderType query parameters onto the order_id and order_type extras that WalletDetailHandler also
 * sets, then finishes the splash activity.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class WalletDetailUriHandler extends BaseSplashHandler {
    @Override
    protected void navigate(SplashActivity activity) {
        Intent intent = activity.getIntent();
        String orderId = intent.getData().getQueryParameter("orderId");
        String orderType = intent.getData().getQueryParameter("orderType");
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("extra.data", "wallet_detail");
        i.putExtra("order_id", orderId);
        i.putExtra("order_type", orderType);
        activity.startActivity(i);
        activity.finish();
    }
}
