/*
 * A RelativeLayout variant of the gray wrapper. Its own drawing and its children's drawing are
 * routed through a layer painted with a saturation ColorMatrix, which is full when the cached
 * config reports normal style and zero otherwise. startCheckGray recomputes that matrix and
 * requests layout.
 */
package cmt.bratavik.com.lite.ui.view.gray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cmt.bratavik.com.lite.utils.caches.SpCacheHelper;

public class GrayRelativeLayout extends RelativeLayout implements IGrayUpdateListener {

    private Paint mPaint = new Paint();

    public GrayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupColorMatrix();
    }

    /**
     * The matrix is rebuilt from scratch on each call, so repeated calls do not stack. The flag
     * comes from the cached config model.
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
        // saveLayer and restore must stay paired, or later drawing on this canvas would stay
        // inside the filtered layer.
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
        // Re-reads the style flag, then requests a layout pass.
        setupColorMatrix();
        requestLayout();
    }
}
