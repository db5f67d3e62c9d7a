/*
 * Maps a wallet URI to MainActivity's "wallet_detail" target. The orderId and orderType query
 * parameters become the order_id and order_type extras that Notification1003JumpAction also sends.
 * The intent must carry a URI, and absent parameters pass through as null.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class UriWalletJumpAction extends RequireLoginJumpAction {
    @Override
    protected void onHasLogin(SplashActivity activity) {
        Intent intent = activity.getIntent();
        String orderId = intent.getData().getQueryParameter("orderId");
        String orderType = intent.getData().getQueryParameter("orderType");
        Intent intentHome = new Intent(activity,
                MainActivity.class);
        intentHome.putExtra("extra.data", "wallet_detail");
        intentHome.putExtra("order_id", orderId);
        intentHome.putExtra("order_type", orderType);
        activity.startActivity(intentHome);
        activity.finish();
    }
}
