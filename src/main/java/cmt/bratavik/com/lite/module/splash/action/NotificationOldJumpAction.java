/*
 * When the user is logged in, it either starts the main screen directly or records the intent's
 * waybill id and invoice flag in activity.mPushExtMap. onHandled finishes the splash only when no
 * map is held, so the splash keeps running whenever a waybill was recorded or NormalJumpAction
 * filled the map.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;

import java.util.HashMap;

public class NotificationOldJumpAction extends RequireLoginJumpAction {

    @Override
    protected void onHasLogin(SplashActivity activity) {
        String orderId = activity.getIntent().getStringExtra(WaybillDetailActivity.ARG_WAYBILL_ID);
        // Defaults to 1 when the extra is absent.
        int invoiceFlag = activity.getIntent().getIntExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, 1);

        // The direct jump needs both a live app and no order id. For example, a null or empty id
        // with a live app starts main, and every other case stores the waybill.
        if (CmtApplication.getInstance().isAppLauchAlive() && TextUtils.isEmpty(orderId)) {
            activity.startMainActivity();
        } else {
            if (activity.mPushExtMap == null) {
                activity.mPushExtMap = new HashMap<String, String>();
            }
            activity.mPushExtMap.put(WaybillDetailActivity.ARG_WAYBILL_ID, orderId);
            // The map holds strings, so the flag is stored as text, for example 0 becomes "0".
            activity.mPushExtMap.put(WaybillDetailActivity.ARG_INVOICE_FLAG, invoiceFlag + "");
        }
    }

    /**
     * With a waybill kept in the push map the splash goes on (login check, then main with the map).
     */
    @Override
    protected void onHandled(SplashActivity activity) {
        if (activity.mPushExtMap == null) {
            activity.finish();
        }
    }
}
