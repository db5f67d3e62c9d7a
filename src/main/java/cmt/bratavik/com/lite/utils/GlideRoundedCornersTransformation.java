package cmt.bratavik.com.lite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import cmt.bratavik.com.lite.util.BitmapTransformBase;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that draws the image with rounded corners: radius and margin are in px;
 * the margin is left transparent around the rounded image.
 */
public class GlideRoundedCornersTransformation extends BitmapTransformBase {

    private static final String ID = "cmt.bratavik.com.lite.utils.GlideRoundedCornersTransformation";

    private final int radius;
    private final int margin;

    public GlideRoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransformation
                && ((GlideRoundedCornersTransformation) o).radius == radius
                && ((GlideRoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + "radius=" + radius + ",margin=" + margin).getBytes(Charset.forName("UTF-8")));
    }
}
