/*
 * For each start intent, on the IntentService worker thread, asks NationalTransSDKUtil to send a
 * location; the intent's contents are not read.
 */
package cmt.bratavik.com.lite.service;

import android.app.IntentService;
import android.content.Intent;

import cmt.bratavik.com.lite.utils.NationalTransSDKUtil;

/**
 * 全国交易软件-sdk service
 */
public class NationalTransSDKService extends IntentService {

    private static final String TAG = "NationalTransSDKService";

    public NationalTransSDKService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NationalTransSDKUtil.INSTANCE.sendLocation();
    }
}
