/*
 * Each handled intent fetches the splash ad, downloads its picture through Glide, and stores the
 * local file path in preferences. A null response or an empty picture url clears the stored path.
 * A request error, or a download that never delivers a file, leaves the previous path unchanged.
 */
package cmt.bratavik.com.lite.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class AdService extends IntentService {

    public AdService(String name) {
        super(name);
    }

    /**
     * Android creates services through a no-argument constructor, so this one passes a fixed
     * worker name to the other constructor.
     */
    public AdService() {
        this("download ad");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getSplashAd();
    }

    /**
     * 获取启动广告
     */
    private void getSplashAd() {
        RetrofitUtils.call(RequestUtils.getAdApi().getSplashAd(), response -> {
            // Saving null here is what removes an ad path that an earlier run stored.
            if ((response == null) || TextUtils.isEmpty(response.getPicUrl())) {
                PrefUtils.saveSplashAdFilePath(null);
            } else {
                Glide.with(getApplicationContext()).downloadOnly().load(response.getPicUrl()).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The path is written only once Glide delivers a file. A failed load does
                        // not override anything, so the old path stays.
                        if (resource != null) {
                            PrefUtils.saveSplashAdFilePath(resource.getAbsolutePath());
                        }
                    }
                });
            }
        }, error -> {
            //empty
        });
    }
}
