/*
 * Shows a single waybill photo from a path passed in the launch intent. A path containing
 * "/storage" is treated as a local file and loaded through ImageUtils with a file scheme. Any
 * other value goes to ImageLoadHelper, whose listener shows the activity's loading dialog while
 * the image loads and dismisses it on success or failure.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import cmt.bratavik.com.lite.utils.ImageUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.oss.ImageLoadHelper;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class WaybillPhotoActivity extends BaseActivity {
    private static String ARG_URL = "url";

    /**
     * The path is stored under ARG_URL, the same key onCreate reads back.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, WaybillPhotoActivity.class);
        intent.putExtra(ARG_URL, path);
        context.startActivity(intent);
    }

    @BindView(R.id.cyt_photo_view)
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyt_activity_show_photo);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra(ARG_URL);
        // With a missing or empty path the activity stays open and nothing is loaded into the
        // image view.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This is a plain substring test, so a value such as /storage/emulated/0/a.jpg takes the
        // local-file branch.
        if (!url.contains("/storage")) {

            ImageLoadHelper.displayImageWithListener(mImageView, url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String uri, View view) {
                    showLoadingDialog();
                }

                @Override
                public void onLoadingFailed(String uri, View view, FailReason failReason) {
                    dismissLoading();
                }

                @Override
                public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                    dismissLoading();
                }

                @Override
                public void onLoadingCancelled(String uri, View view) {

                }
            });
        } else {

            ImageUtils.loaderImage(mImageView, ImageDownloader.Scheme.FILE.wrap(url), R.drawable.cyt_waybill_photo_def);
        }

    }

    @Override
    protected String getCurrentTitleName() {
        return null;
    }
}
