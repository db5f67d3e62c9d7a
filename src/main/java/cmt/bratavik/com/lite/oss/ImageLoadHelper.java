/*
 * Loads images through Universal Image Loader, first wrapping any string that has no recognised
 * scheme in the OSS scheme. loadImage fetches the bitmap and, when it arrives, hands it to Glide
 * to show in the view. displayImage and displayImageWithListener let Universal Image Loader
 * display it directly, with rounded corners.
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadHelper {


    public static void loadImage(final Activity activity, final ImageView imageView, String originalUrl) {
        // Empty or null urls return at once, so no load starts and no callback is registered.
        if (TextUtils.isEmpty(originalUrl)) {
            return;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.displayer(new RoundedBitmapDisplayer(10));

        String uri =  ImageDownloader.Scheme.ofUri(originalUrl) == ImageDownloader.Scheme.UNKNOWN ? OssScheme.OSS.wrap(originalUrl) : originalUrl;

        ImageLoader.getInstance().loadImage(
                uri,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap can arrive after the activity has closed, and Glide.with
                        // rejects a destroyed activity, so that case returns early.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        Glide.with(activity)
                             .load(loadedImage)
                             .into(imageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }
        );
    }

    public static void displayImage(final ImageView imageView, final String imageurl) {
        // Same as displayImageWithListener with no callback.
        displayImageWithListener(imageView, imageurl, null);
    }

    public static void displayImageWithListener(final ImageView imageView, String imageurl, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(imageurl)) {
            return;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Corners are drawn rounded with a radius of 10 pixels.
        builder.displayer(new RoundedBitmapDisplayer(10));
        String uri =  ImageDownloader.Scheme.ofUri(imageurl) == ImageDownloader.Scheme.UNKNOWN ? OssScheme.OSS.wrap(imageurl) : imageurl;

        // Loads asynchronously into the view; the listener, which may be null, receives the
        // loading events.
        ImageLoader.getInstance().displayImage(uri, imageView, builder.build(), listener);
    }
}
