// Stand-in for the PictureSelector 2.x builder com.luck.picture.lib.PictureSelectionModel (v2 is not
// served beside v3); each setting hands on to the served v3.11.1's
// com.luck.picture.lib.basic.PictureSelectionModel.
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Gallery picker settings in the v2 names; forResult opens v3's picker. */
public final class PictureSelectionModel {

    private final com.luck.picture.lib.basic.PictureSelectionModel mModel;
    private int mThemeStyleId;
    private boolean mWeChatStyle;
    private boolean mCompress;
    private int mCompressQuality = 80;
    private CacheResourcesEngine mCacheResourcesEngine;

    PictureSelectionModel(com.luck.picture.lib.basic.PictureSelectionModel model) {
        mModel = model;
    }

    /** The v2 theme style; v3 draws the picker with its own default style. */
    public PictureSelectionModel theme(int themeStyleId) {
        mThemeStyleId = themeStyleId;
        return this;
    }

    /** The v2 WeChat look; v3 draws the picker with its own default style. */
    public PictureSelectionModel isWeChatStyle(boolean isWeChatStyle) {
        mWeChatStyle = isWeChatStyle;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mModel.setMaxSelectNum(maxSelectNum);
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean enablePreview) {
        mModel.isPreviewImage(enablePreview);
        return this;
    }

    /** Shows a camera cell in the grid. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        mModel.isDisplayCamera(isCamera);
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        mModel.setImageEngine(engine);
        return this;
    }

    /** v2 used it to cache remote pictures; v3 loads them through the image engine itself. */
    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine engine) {
        mCacheResourcesEngine = engine;
        return this;
    }

    /** Chosen pictures are re-encoded as JPEG at compressQuality; LocalMedia.getCompressPath() names the copy. */
    public PictureSelectionModel isCompress(boolean isCompress) {
        mCompress = isCompress;
        return this;
    }

    public PictureSelectionModel compressQuality(int compressQuality) {
        mCompressQuality = compressQuality;
        return this;
    }

    /** Opens the picker; the result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        if (mCompress) {
            mModel.setCompressEngine(new JpegCompressEngine(mCompressQuality));
        }
        mModel.forResult(requestCode);
    }

    /** Writes each picture as a JPEG of the given quality into the cache folder, off the main thread. */
    private static final class JpegCompressEngine implements CompressFileEngine {
        private final int quality;

        JpegCompressEngine(int quality) {
            this.quality = quality;
        }

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            final Context app = context.getApplicationContext();
            final Handler main = new Handler(Looper.getMainLooper());
            Thread worker = new Thread(() -> {
                File dir = new File(app.getCacheDir(), "picture_compress");
                dir.mkdirs();
                for (int i = 0; i < source.size(); i++) {
                    Uri uri = source.get(i);
                    String out = null;
                    try (InputStream in = uri.getScheme() == null
                            ? new FileInputStream(uri.toString()) : app.getContentResolver().openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
                            try (OutputStream os = new FileOutputStream(file)) {
                                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                                    out = file.getAbsolutePath();
                                }
                            }
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        out = null;
                    }
                    final String key = uri.toString();
                    final String result = out;
                    main.post(() -> call.onCallback(key, result));
                }
            }, "picture-compress");
            worker.setDaemon(true);
            worker.start();
        }
    }
}
