/*
 * Refreshes the splash ad once per intent on the IntentService worker thread. It requests the ad
 * entity, clears the saved ad when none is returned, and otherwise has Glide download the picture
 * so that AdImageTarget can record its file path.
 */
package cmt.chinaway.com.lite.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.util.PrefUtils;

import com.bumptech.glide.Glide;

public class AdService extends IntentService {

    public AdService() {
        this("download ad");
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public AdService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadSplashAd();
    }

    private void downloadSplashAd() {
        // Errors from the request go to the empty handler, so the saved ad stays as it was.
        RxRequestHelper.subscribeEntity(RequestUtils.getCarService().getSplashAd(), entity -> {
            // A null entity or an empty picture URL stores null, which drops any previously saved
            // ad.
            if (entity == null || TextUtils.isEmpty(entity.getPicUrl())) {
                PrefUtils.saveSplashAd(null);
                return;
            }
            Glide.with(getApplicationContext())
                    .downloadOnly()
                    .load(entity.getPicUrl())
                    .into(new AdImageTarget(AdService.this));

        }, e -> {});
    }
}
