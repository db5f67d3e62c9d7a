/*
 * Static helpers that decode, downscale, re-encode and save Android bitmaps, and that show remote
 * images through Universal Image Loader. Decode-time shrinking runs two passes: a bounds-only
 * decode fills outWidth/outHeight, then a second decode uses the chosen inSampleSize.
 * Already-decoded bitmaps are shrunk instead by matrix scaling. Kilobyte targets are met by
 * encoding JPEG again at falling quality. The class keeps no state between calls.
 */
package cmt.bratavik.com.lite.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.thread.MainHandler;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.OsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /**
     * A double, so byte counts divide into fractional kilobytes instead of truncating.
     */
    private static final double KB_IN_BYTE = 1024;
    private static final int DEFAULT_QUALITY = 100;
    /**
     * Step between quality attempts, giving 100, 90, 80 and so on.
     */
    private static final int QUALITY_DELTA = 10;

    /**
     * A null array returns null; bytes that cannot be decoded also give null from BitmapFactory.
     */
    public static Bitmap byte2Bitmap(byte[] b) {
        if (b == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Works in two stages: it scales the pixels so their in-memory size comes near targetSize KB,
     * then runs the JPEG quality loop and decodes the result back into a Bitmap.
     */
    public static Bitmap compress(Bitmap bitmap, double targetSize) {
        // getByteCount exists from API 12; older releases use row bytes times height, which gives
        // the same total.
        long len = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount()
                : bitmap.getRowBytes() * bitmap.getHeight();
        // Dividing both sides by sqrt(rate) divides the area by rate. A 1000x1000 ARGB_8888 bitmap
        // is 3906.25 KB; with target 500 the rate is 7.8125 and sqrt is about 2.795, giving about
        // 358x358, roughly 500 KB.
        double rate = (len / KB_IN_BYTE) / targetSize;
        // Only shrinks; a bitmap already within the target is never enlarged.
        if (len / KB_IN_BYTE > targetSize) {
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(rate), bitmap.getHeight() / Math.sqrt(rate));
        }
        bitmap = compressImageQuality(bitmap, targetSize);
        return bitmap;
    }

    public static byte[] loadBitmapByte(String url, boolean isPng) {
        // loadImageSync blocks the calling thread until the image is loaded or fails.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            boolean success = bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    DEFAULT_QUALITY, baos);
            if (success) {
                return baos.toByteArray();
            }
        }
        // Reached when loading fails or the encoder reports failure.
        return null;
    }

    public static Bitmap getBitmapFromFile(String imgpath, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the dimensions are read and no pixel memory is allocated,
        // so the sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgpath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgpath, options);
    }

    /**
     * Checks the image's long side against height and its short side against width, so portrait
     * and landscape sources are treated alike. For 4000x3000 with width 360 and height 640: long
     * 4000/640 = 6.25 rounds to 6, short 3000/360 = 8.33 rounds to 8, and 8 is returned. The
     * decoder rounds inSampleSize down to a power of two, so 6 would act as 4. A ratio below 1.5
     * rounds to 1, so no subsampling happens.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        // Long and short side of the raw image
        int inSampleSize = 1;
        int imageHeight = Math.max(options.outHeight, options.outWidth);
        int imageWidth = Math.min(options.outHeight, options.outWidth);
        if (imageHeight > height || imageWidth > width) {
            // Calculate ratios of height and width to
            // requested height and width
            int heightRatio = Math.round((float) imageHeight / (float) height);
            int widthRatio = Math.round((float) imageWidth / (float) width);
            // Choose the largest ratio as inSampleSize value
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * Scales the whole source through a Matrix; the final true turns on bilinear filtering. The
     * source bitmap is not recycled here.
     */
    private static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    public static Bitmap compressImageQuality(Bitmap image, double maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = DEFAULT_QUALITY;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality runs 100 (twice, since the first loop pass encodes before decreasing), then 90
        // and down to 0. The loop ends once the output fits maxSize or after quality 0 has been
        // tried.
        while (baos.toByteArray().length / KB_IN_BYTE > maxSize && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= QUALITY_DELTA;
        }
        // Decoding back yields a Bitmap of the same dimensions that now carries JPEG artefacts and
        // no alpha; its in-memory size is not the encoded size.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Only the scaling step of compress, with no quality pass; targetSize is kilobytes of pixel
     * memory.
     */
    public static Bitmap compressInMemorySize(Bitmap bitmap, double targetSize) {
        long len = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount()
                : bitmap.getRowBytes() * bitmap.getHeight();
        double rate = (len / KB_IN_BYTE) / targetSize;
        if (len / KB_IN_BYTE > targetSize) {
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(rate), bitmap.getHeight() / Math.sqrt(rate));
        }
        return bitmap;
    }


    /**
     * Decodes on the calling thread, subsampled to about a third of the screen size. It does
     * nothing if the file is missing or the view is null.
     */
    public static void showLocalImage(String fileUrl, ImageView mImage) {
        File imgFile = new File(fileUrl);
        if (imgFile.exists()) {
            if (mImage != null) {
                Bitmap myBitmap = getBitmapFromFile(fileUrl, Utility.getScreenWidth(mImage.getContext()) / 3, Utility.getScreenHeight
                        (mImage.getContext()) / 3);
                mImage.setImageBitmap(myBitmap);
            }
        }
    }

    public static String getNewImageFile(Context context) {
        return getNewImageFile(context, null);
    }

    /**
     * get the path of new image file
     *
     * @param tag tag compress or init
     * @return the path of file
     */
    public static String getNewImageFile(Context context, String tag) {
        // Returns null unless external storage is mounted; the result of mkdirs is not checked.
        String state = Environment.getExternalStorageState();
        File mFileObj = null;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String sPath = Environment.getExternalStorageDirectory()
                    + File.separator + FileUtils.PHOTO_PATH;
            mFileObj = new File(sPath);
            mFileObj.mkdirs();
        }
        if (mFileObj == null) {
            return null;
        }
        String outFileName = null;
        // Names follow "<millis>.jpg", or "<millis><tag>.jpg" when a tag is given, for example
        // "<millis>_compress.jpg".
        if (tag == null) {
            outFileName = "" + System.currentTimeMillis() + ".jpg";
        } else {
            outFileName = "" + System.currentTimeMillis() + tag + ".jpg";
        }
        File tempFile = new File(mFileObj, outFileName);
        String strFileName = tempFile.getAbsolutePath();
        // Any file already at the path is removed. Only a path is returned; no file is created.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        return strFileName;
    }

    /**
     * Decodes the source subsampled to screen size, encodes it as JPEG under targetSize KB, and
     * writes it to a new "_compress" path. It returns that path, or null if the path, the decode
     * or the write fails.
     */
    public static String compressFile(Context context, String rawFilePath, double targetSize) {
        String saveFilePath = ImageUtils.getNewImageFile(context, "_compress");
        if (saveFilePath != null) {
            Bitmap bitmap = getBitmapFromFile(rawFilePath,
                    Utility.getScreenWidth(context), Utility.getScreenHeight(context));
            if (bitmap != null) {
                byte[] bt = compressImageToBytes(bitmap, targetSize);
                // Recycled right after encoding, since only the bytes are written from here on.
                bitmap.recycle();
                try {
                    if (bt != null && bt.length > 0) {
                        try (FileOutputStream fos = new FileOutputStream(new File(saveFilePath))) {
                            fos.write(bt);
                            fos.flush();
                            fos.close();
                        }
                        return saveFilePath;
                    } else {
                        LogUtils.d(TAG, "failed to decode image:" + bitmap);
                    }
                } catch (FileNotFoundException e) {
                    LogUtils.e(TAG, "got FileNotFoundException when compressFile", e);
                } catch (IOException e) {
                    LogUtils.e(TAG, "got IOException when compressFile", e);
                }
            }
        } else {
            LogUtils.d(TAG, "can not get new file");
        }
        return null;
    }

    /**
     * Unlike compressImageQuality, it lowers quality before each new encode and never tries 0. The
     * sequence is 100, 90 and down to 10. If output at 10 is still too large, it logs and returns
     * those bytes anyway.
     */
    private static byte[] compressImageToBytes(Bitmap image, double targetSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = DEFAULT_QUALITY;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() / KB_IN_BYTE > targetSize) {
            options -= QUALITY_DELTA;
            if (options <= 0) {
                LogUtils.e(TAG, "failed to compress image to size:" + targetSize);
                break;
            }
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    /**
     * @param path      图片路径
     * @param maxLength 长边的大小
     * @return 压缩后的图片数据
     */
    public static Bitmap compressImageByLength(String path, int maxLength) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // Integer division truncates. A 3000x2000 image with maxLength 1080 gets 3000/1080 = 2 and
        // decodes at 1500x1000, still above maxLength. A maxLength of 0 throws ArithmeticException
        // for any non-empty image. An undecodable file leaves size at 1, and the second decode
        // returns null.
        int size = 1;
        if (w > maxLength || h > maxLength) {
            if (w >= h) {
                size = w / maxLength;
            } else {
                size = h / maxLength;
            }
        }
        options.inSampleSize = size;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * @param bitmap
     * @return the image bytes data of the bitmap
     */
    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Always JPEG at quality 100, so any alpha channel is dropped.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 使用 universal - image - loader 加载图片
     *
     * @param imageView      需要加载的imageView
     * @param uri            图片的地址
     * @param displayOptions image-loader 的图片加载配置
     */
    public static void loaderImage(final ImageView imageView, String uri, DisplayImageOptions displayOptions) {
        // A null or empty uri leaves the view untouched, and any exception from displayImage is
        // swallowed.
        if (!TextUtils.isEmpty(uri)) {
            try {
                ImageLoader.getInstance().displayImage(uri, imageView, displayOptions);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the same drawable for the failure, loading and empty-uri states. It returns the builder
     * so callers can add caching or processing before build().
     */
    private static DisplayImageOptions.Builder
    getDefaultImageOptionBuilder(int resId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnFail(resId);
        builder.showImageOnLoading(resId);
        builder.showImageForEmptyUri(resId);
        return builder;
    }

    public static void loaderImage(final ImageView imageView, String uri, int resId) {
        DisplayImageOptions displayOptions = getDefaultImageOptionBuilder(resId).build();
        loaderImage(imageView, uri, displayOptions);
    }

    /**
     * Turns on only the memory cache; the disk variant below turns on only the disk cache.
     */
    public static void loaderImageWithMemoryCache(final ImageView imageView, String uri, int resId) {
        DisplayImageOptions displayOptions = getDefaultImageOptionBuilder(resId).cacheInMemory(true).build();
        loaderImage(imageView, uri, displayOptions);
    }

    public static void loaderImageWithDiskCache(final ImageView imageView, String uri, int resId) {
        DisplayImageOptions displayOptions = getDefaultImageOptionBuilder(resId).cacheOnDisk(true).build();
        loaderImage(imageView, uri, displayOptions);
    }


    public static void loaderRoundImage(final ImageView imageView, String uri, int resId) {
        DisplayImageOptions displayOptions = getDefaultImageOptionBuilder(resId)
                .postProcessor((bitmap) -> {
                    if (bitmap == null) {
                        return bitmap;
                    }
                    return com.bratavik.android.utils.ImageUtils.getCircleBitmap(bitmap, true);
                })
                .build();
        loaderImage(imageView, uri, displayOptions);

    }

    public static void loaderImage(final ImageView imageView, String uri) {
        // No placeholders here; RoundedBitmapDisplayer rounds the corners with a radius of 10.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        loaderImage(imageView, uri, displayOptions);
    }

    /**
     * 把图片保存到相册
     *
     * @param isJpeg   true:jpeg false:png
     * @param showToast 保存成功后是否toast
     */
    public static void saveImage2Album(Bitmap bmp, String name, boolean isJpeg, boolean showToast) {
        final ContentValues values = new ContentValues();
        // The display name is "<name>_<millis>.jpg" or ".png"; the plain name goes in as the
        // description.
        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                String.format("%s_%d.%s", name, System.currentTimeMillis(), isJpeg ? "jpg" : "png"));
        values.put(MediaStore.Images.Media.MIME_TYPE, isJpeg ? "image/jpeg" : "image/png");
        values.put(MediaStore.Images.Media.DESCRIPTION, name);

        final ContentResolver contentResolver = CmtApplication.sApplication.getContentResolver();
        // The MediaStore row is inserted on the calling thread before any pixels are written.
        final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        final Runnable runnable = () -> {
            try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                // Encodes straight into the MediaStore entry at quality 100; a toast follows only
                // if this succeeds and showToast is set.
                final boolean success = bmp.compress(isJpeg ? Bitmap.CompressFormat.JPEG :
                        Bitmap.CompressFormat.PNG, 100, outputStream);

                if (!success || !showToast) {
                    return;
                }

                // Reads the DATA column only to show the file path in the toast; a missing row or
                // column ends quietly.
                try (Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    if (cursor == null || !cursor.moveToFirst()) {
                        return;
                    }
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index == -1) {
                        return;
                    }
                    final String path = cursor.getString(index);
                    // Posted to the main thread because the runnable may run on a pool thread.
                    MainHandler.postToMainThread(() -> {
                        ToastUtil.show(CmtApplication.sApplication.getString(R.string.format_save_img, path));
                    });
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "got IOException when saveImage2Album", e);
                // Removes the inserted row so a failed write leaves no empty album entry.
                contentResolver.delete(uri, null, null);
            }
        };
        // On the main thread the encode goes to the thread pool; on any other thread it runs
        // inline and the method returns only after writing.
        if (OsUtils.isMainThread()) {
            ThreadPoolMgr.runOnForeground(runnable);
        } else {
            runnable.run();
        }
    }

    public static void loadBitmapFromView(Window window, View view, Consumer<Bitmap> callBack) {
        // From API 28 it copies the window region under the view with PixelCopy, and the callback
        // runs later on the main looper with the bitmap or null. The view must be laid out,
        // because createBitmap rejects a width or height of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int width = view.getWidth();
            int height = view.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            PixelCopy.request(window, new Rect(location[0], location[1], location[0] + width, location[1] + height), bitmap,
                    (copyResult) -> {
                        if (copyResult == PixelCopy.SUCCESS) {
                            callBack.accept(bitmap);
                        } else {
                            callBack.accept(null);
                        }
                    }, new Handler(Looper.getMainLooper()));
        } else {
            // Older releases use the view's drawing cache and call back synchronously. The bitmap
            // belongs to the view's cache and may be null.
            view.buildDrawingCache();
            callBack.accept(view.getDrawingCache());
        }
    }

    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        // Opens the uri twice because the bounds-only decode consumes the first stream.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // An outWidth or outHeight of -1 means the bounds decode failed, so null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side is checked against its 480 or 800 limit, so square images are never
        // subsampled. For 3000x4000, 4000/800 = 5, which the decoder rounds down to 4, giving
        // 750x1000.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Keeps the sample size at least 1.
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * 质量压缩方法
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // A fixed 100 KB limit with integer division. 103000 bytes gives 103000/1024 = 100, which
        // is not over 100, so output under 101 KB stops the loop. Quality runs from 100 down to 0
        // as in compressImageQuality.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

}
