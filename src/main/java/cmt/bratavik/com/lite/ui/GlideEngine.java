/*
 * Supplies the picture selector library with an ImageEngine backed by Glide, shared as one lazily
 * created instance. Most loads pass the URL to Glide unchanged, and the sized loadImage does not
 * use maxWidth or maxHeight. Grid thumbnails are decoded at 200 by 200, center-cropped, and show a
 * placeholder drawable while loading. Pause and resume do nothing.
 */
package cmt.bratavik.com.lite.ui;

import android.content.Context;
import android.widget.ImageView;

import cmt.bratavik.com.lite.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.ps_image_placeholder))
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {

    }

    @Override
    public void resumeRequests(Context context) {

    }

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // Holding the class lock across the null check stops two threads from each creating an
        // instance; the first call creates it and later calls return the same one.
        synchronized (GlideEngine.class) {
            if (instance == null) {
                instance = new GlideEngine();
            }
        }
        return instance;
    }
}
