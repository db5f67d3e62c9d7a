/*
 * Glide transformation base that checks the requested size, replaces Target.SIZE_ORIGINAL with the
 * source bitmap's own width or height, and hands the bitmap to the subclass's transformBitmap
 * together with Glide's bitmap pool and the application context. If the subclass returns the same
 * bitmap, the original resource is returned; otherwise the result is wrapped in a new pooled
 * resource.
 */
package cmt.bratavik.com.lite.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformBase implements Transformation<Bitmap> {


    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // The two sizes are resolved separately, so a 400x300 source requested as SIZE_ORIGINAL by
        // 200 reaches transformBitmap as 400 by 200.
        int targetWidth = (outWidth == com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) ? toTransform.getWidth() : outWidth;
        int targetHeight = (outHeight == com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) ? toTransform.getHeight() : outHeight;
        final Bitmap transformed = transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);
        final Resource<Bitmap> result;
        if (!toTransform.equals(transformed)) {
            result = BitmapResource.obtain(transformed, bitmapPool);
        } else {
            result = resource;
        }
        return result;
    }

    protected abstract Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
