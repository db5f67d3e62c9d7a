/*
 * Draws the ConstraintLayout and all its children through an off-screen layer whose paint carries
 * a saturation color filter. The picture is full color when the cached app config reports normal
 * style and grayscale otherwise. The filter is built in the constructor and rebuilt by
 * startCheckGray.
 */
package cmt.bratavik.com.lite.ui.view.gray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import cmt.bratavik.com.lite.utils.caches.SpCacheHelper;

public class GrayConstrainLayout extends ConstraintLayout implements IGrayUpdateListener{

    private Paint mPaint = new Paint();

    public GrayConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupColorMatrix();
    }

    /**
     * Reads the style flag on each call, so the filter follows whatever the cache holds at that
     * moment. Saturation 1 leaves colors unchanged, and 0 maps each pixel to its gray value.
     */
    void setupColorMatrix() {
        final ColorMatrix colorMatrix = new ColorMatrix();
        if (SpCacheHelper.INSTANCE.getAppNoConfigRstGsonModel().ifNormalStyle()){
            colorMatrix.setSaturation(1);
        }else {
            colorMatrix.setSaturation(0);
        }
        mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Everything drawn between saveLayer and restore lands in a separate layer, and restore
        // composites that layer back through mPaint's color filter.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void startCheckGray() {
        // Rebuilds the filter from the current cached setting before requesting a new layout pass.
        setupColorMatrix();
        requestLayout();
    }
}
