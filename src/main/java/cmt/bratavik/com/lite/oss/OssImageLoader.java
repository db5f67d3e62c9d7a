/*
 * Loads remote images into ImageViews through the Universal Image Loader singleton, first
 * rewriting any uri whose scheme that loader does not recognise through OssScheme.OSS.wrap. One
 * path lets the loader fetch and display the image with rounded corners. The other path only
 * fetches a Bitmap with the loader, then hands it to Glide for display if the Activity is still
 * alive. An empty or null uri makes either method return without touching the view.
 */
package cmt.bratavik.com.lite.oss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cmt.chinaway.com.lite.oss.OssScheme;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class OssImageLoader {

    /**
     * Delegates with no listener, so load progress and failures go unreported.
     */
    public static void loaderImage(ImageView imageView, String uri){
        loaderImage(imageView, uri, null);
    }

    public static void loaderImage(ImageView imageView, String uri, ImageLoadingListener listener){
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // The loader applies rounded corners with a 10 pixel radius when it displays the bitmap.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(10));
        ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(uri);
        // Universal Image Loader cannot fetch a uri whose scheme it does not recognise, so such
        // uris are rewritten through OssScheme.OSS.wrap first.
        if (scheme == ImageDownloader.Scheme.UNKNOWN) {
            uri = OssScheme.OSS.wrap(uri);
        }
        ImageLoader.getInstance().displayImage(uri, imageView,options.build(),listener);
    }

    public static void loadImageWithGlide(Activity context, ImageView imageView, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(10));
        ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(uri);
        if (scheme == ImageDownloader.Scheme.UNKNOWN) {
            uri = OssScheme.OSS.wrap(uri);
        }
        // loadImage has no target view, so the bitmap arrives only in onLoadingComplete. Failures
        // and cancellations are ignored, and the view keeps whatever it showed before.
        ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The load can finish after the screen has closed, and Glide.with rejects an
                // Activity that is already destroyed, hence the check.
                if (!context.isFinishing() && !context.isDestroyed()) {
                    Glide.with(context).load(bitmap).into(imageView);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        });
    }
}
