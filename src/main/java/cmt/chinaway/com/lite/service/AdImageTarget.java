package cmt.chinaway.com.lite.service;

import cmt.chinaway.com.lite.util.PrefUtils;

import com.bumptech.glide.o.l.g_2;
import com.bumptech.glide.o.m.b;

import java.io.File;

class AdImageTarget extends g_2<File> {

    AdImageTarget(AdService service) {}

    @Override
    public void d(File resource, b<? super File> transition) {
        if(resource != null) {
            PrefUtils.saveSplashAd(resource.getAbsolutePath());
        }
    }
}
