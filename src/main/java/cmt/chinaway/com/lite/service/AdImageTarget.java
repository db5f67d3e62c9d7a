/*
 * Saves the absolute path of each file Glide finishes downloading as the splash ad through
 * PrefUtils; a null resource leaves the saved value unchanged.
 */
package cmt.chinaway.com.lite.service;

import cmt.bratavik.com.lite.service.AdService;
import cmt.chinaway.com.lite.util.PrefUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

class AdImageTarget extends SimpleTarget<File> {

    AdImageTarget(AdService service) {}

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        if(resource != null) {
            PrefUtils.saveSplashAd(resource.getAbsolutePath());
        }
    }
}
