/*
 * A FrameLayout that renders itself and its children through a saturation-filtered layer. The
 * layer is grayscale unless the cached app config reports normal style. The filter is set at
 * construction and recomputed whenever startCheckGray is called.
 */
package cmt.bratavik.com.lite.ui.view.gray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cmt.bratavik.com.lite.utils.caches.SpCacheHelper;

public class GrayFrameLayout extends FrameLayout implements IGrayUpdateListener {

    private Paint mPaint = new Paint();

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupColorMatrix();
    }

    /**
     * Saturation 1 is the identity matrix and 0 removes all color. The choice is re-read from
     * SpCacheHelper each time this runs.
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
    protected void dispatchDraw(Canvas canvas) {
        // Draws the children into a layer that restore blends back using mPaint, so the filter
        // applies to every child.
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
        // The new filter only takes effect on drawing that happens after this call.
        setupColorMatrix();
        requestLayout();
    }
}
