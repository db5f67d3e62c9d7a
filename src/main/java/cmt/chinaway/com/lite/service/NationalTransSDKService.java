/*
 * Calls sendMidpoint on the shared LocationReporter instance once for each intent, on the
 * IntentService worker thread.
 */
package cmt.chinaway.com.lite.service;

import android.app.IntentService;
import android.content.Intent;

import cmt.bratavik.com.lite.util.LocationReporter;

public class NationalTransSDKService extends IntentService {

    public NationalTransSDKService() {
        super("NationalTransSDKService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LocationReporter.INSTANCE.sendMidpoint();
    }
}
