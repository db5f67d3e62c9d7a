/*
 * Prepares a waybill detail launch from notification extras: instead of starting an activity, it
 * writes the waybill id and invoice flag into the splash activity's mPushExtMap. When the app is
 * already running and no id came, it goes to the main screen instead.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;

import java.util.HashMap;

public class WaybillDetailHandler extends BaseSplashHandler {
    @Override
    protected void navigate(SplashActivity activity) {
        String waybillId = activity.getIntent().getStringExtra(WaybillDetailActivity.ARG_WAYBILL_ID);
        // The invoice flag defaults to 1 when the intent has no such extra.
        int invoiceFlag = activity.getIntent().getIntExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, 1);
        // Falls back to the main screen only when the app is already running and no waybill id
        // came.
        if (CmtApplication.getInstance().isAppLauchAlive() && TextUtils.isEmpty(waybillId)) {
            activity.startMainActivity();
        } else {
            if (activity.mPushExtMap == null) {
                activity.mPushExtMap = new HashMap<>();
            }
            // Values are stored as strings, so the int flag is turned into text, e.g. 1 becomes
            // "1"; a null id is stored as null.
            activity.mPushExtMap.put(WaybillDetailActivity.ARG_WAYBILL_ID, waybillId);
            activity.mPushExtMap.put(WaybillDetailActivity.ARG_INVOICE_FLAG, invoiceFlag + "");
        }
    }
}
