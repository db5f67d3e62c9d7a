/*
 * Dims the window with a translucent overlay that leaves a see-through hole around a target view,
 * and places a hint view near that target. Several overlays can be stepped through one click at a
 * time. On each addHintView call the Builder copies its current settings into a new GuideView and
 * keeps the views in order, and Builder.show attaches the current one to the activity's decor
 * view. Attaching registers a global layout listener on the target, which works out the target's
 * centre and radius once it has a size and then positions the hint. onDraw paints the overlay
 * through an offscreen bitmap, and a click hides the current view and shows the next.
 */
package com.bratavik.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.bratavik.android.commonui.R;
import com.bratavik.android.utils.MeasureUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导视图
 */
public class GuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "GuideView";
    public static final int SHAPE_CIRCULAR = 1;
    public static final int SHAPE_ELLIPSE = 2;
    public static final int SHAPE_RECTANGULAR = 3;
    @IntDef({SHAPE_CIRCULAR, SHAPE_ELLIPSE, SHAPE_RECTANGULAR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {
    }

    /**
     * Overlay alpha in the 0–255 range, applied after the colour. The Builder replaces it only
     * when it is given a positive alpha.
     */
    private int mBgAlpha = 0x63;
    private int mShape = SHAPE_CIRCULAR;
    /**
     * Corner radius in pixels for the rectangular shape. The Builder replaces it with a
     * dp-converted value when it is given a value of zero or more.
     */
    private int mCornerRadius = 10;

    private Paint mBgPaint;
    private Paint mCirclePaint;

    private Context mContext;
    private View mTargetView;
    private View mHintView;

    /**
     * Becomes true only once the target reports a positive width and height. Until then no radius
     * is taken and nothing is drawn.
     */
    private boolean mIsMeasured;
    private int mOffSetX, mOffSetY;
    private int mRadius;
    /**
     * Target centre in window coordinates, x then y. Hint placement and the cut-out shapes both
     * read it.
     */
    private int[] mCenter;
    private @ColorInt
    int mBackgroundColor;
    private Bitmap mBgBitmap;
    private Canvas mBgCanvas;

    /**
     * Only the Builder creates instances. The default hint is inflated here and is replaced when
     * the Builder is given one.
     */
    private GuideView(Context context) {
        super(context);
        mContext = context;
        mBackgroundColor = ContextCompat.getColor(context, android.R.color.transparent);

        mHintView = LayoutInflater.from(context).inflate(R.layout.def_hint_view, null);
    }

    /**
     * The layout listener defers all geometry until the target has been laid out. The view is
     * detached from any earlier parent first, because adding a view that already has a parent
     * throws. The cast requires an Activity context whose decor view is a FrameLayout.
     */
    private void showHint() {
        if (mTargetView != null) {
            mTargetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        setBackgroundResource(android.R.color.transparent);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        ((FrameLayout) ((Activity) mContext).getWindow().getDecorView()).addView(this);
    }

    /**
     * Drops computed geometry, paints and the offscreen bitmap, so nothing from this display
     * carries over into another.
     */
    private void restoreState() {
        mOffSetY = 0;
        mOffSetX = 0;
        mRadius = 0;
        mCirclePaint = null;
        mBgPaint = null;

        mIsMeasured = false;
        mCenter = null;
        mBgCanvas = null;

        if (mBgBitmap != null) {
            mBgBitmap.recycle();
            mBgBitmap = null;
        }
    }

    /**
     * Undoes showHint in reverse: it stops listening to the target, removes the hint child,
     * detaches from the decor view and resets state.
     */
    private void hide() {
        mTargetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        removeAllViews();
        ((FrameLayout) ((Activity) mContext).getWindow().getDecorView()).removeView(this);

        restoreState();
    }

    public void show() {
        if (mTargetView != null) {
            showHint();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires repeatedly, so work stops once a real size has been seen.
        if (mIsMeasured) {
            return;
        }
        if (mTargetView.getHeight() > 0 && mTargetView.getWidth() > 0) {
            mIsMeasured = true;
        }

        // If the target still has no size, the radius comes back as -1 and the centre is taken
        // again on the next layout.
        if (mCenter == null || mRadius <= 0) {
            int[] location = new int[2];
            mTargetView.getLocationInWindow(location);

            mCenter = new int[2];
            mCenter[0] = location[0] + mTargetView.getWidth() / 2;
            mCenter[1] = location[1] + mTargetView.getHeight() / 2;
        }

        if (mRadius <= 0) {
            mRadius = getTargetViewRadius();
        }
        createGuideView();
    }

    private int[] getTargetViewSize() {
        int[] size = new int[2]; // width, height
        size[0] = -1;
        size[1] = -1;

        if (mIsMeasured) {
            size[0] = mTargetView.getWidth();
            size[1] = mTargetView.getHeight();
        }

        return size;
    }

    /**
     * Returns -1 until the target is measured. After that it returns half the larger side plus 8
     * pixels, so a 100x60 target gives 58.
     */
    private int getTargetViewRadius() {
        int r = -1;
        if (mIsMeasured) {
            int[] whh = getTargetViewSize();

            double pow1 = Math.pow((double) whh[0], 2);
            double pow2 = Math.pow((double) whh[1], 2);
            Math.sqrt(pow1 + pow2);
            double sqrt = Math.max(whh[0], whh[1]);
            r = (int) (sqrt / 2) + 8;
        }
        return r;
    }

    private void createGuideView() {
        if (mHintView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The hint's top-left corner sits at the target centre plus the offsets. The offsets
            // are already in pixels, and the centre's window coordinates match the decor view that
            // hosts this view.
            params.setMargins(mCenter[0] + mOffSetX, mCenter[1] + mOffSetY, 0, 0);
            ViewGroup parent = (ViewGroup) mHintView.getParent();
            if (parent != null) {
                parent.removeView(mHintView);
            }
            addView(mHintView, params);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsMeasured) {
            return;
        }

        if (mTargetView == null) {
            return;
        }
        drawBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // The bitmap is sized from the first canvas and reused until restoreState. Drawing into it
        // lets CLEAR punch a hole in the overlay only, not in the window content underneath.
        if (mBgCanvas == null) {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            mBgBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), config);
            mBgCanvas = new Canvas(mBgBitmap);
        }

        if (mBgPaint == null) {
            mBgPaint = new Paint();
        }
        // Without a colour, the paint keeps Paint's default black. The alpha is set afterwards
        // because setColor also overwrites the alpha.
        if (mBackgroundColor != Color.TRANSPARENT) {
            mBgPaint.setColor(mBackgroundColor);
        }
        mBgPaint.setAlpha(mBgAlpha);
        // Wipes the previous frame before the overlay is repainted.
        mBgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mBgCanvas.drawRect(0, 0, mBgCanvas.getWidth(), mBgCanvas.getHeight(), mBgPaint);

        if (mCirclePaint == null) {
            mCirclePaint = new Paint();
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            mCirclePaint.setXfermode(xfermode);
            mCirclePaint.setAntiAlias(true);
        }

        RectF rect = new RectF();
        switch (mShape) {
            case SHAPE_CIRCULAR:
                mBgCanvas.drawCircle(mCenter[0], mCenter[1], mRadius, mCirclePaint);
                break;
            case SHAPE_ELLIPSE:
                // The ellipse and the rectangle pad the target bounds by 10 pixels on each side,
                // so a 100x60 target centred at (200,300) gives 140,220 to 260,380.
                rect.left = mCenter[0] - mTargetView.getWidth() / 2 - 10;
                rect.top = mCenter[1] - mTargetView.getHeight() / 2 - 10;
                rect.right = mCenter[0] + mTargetView.getWidth() / 2 + 10;
                rect.bottom = mCenter[1] + mTargetView.getHeight() / 2 + 10;
                mBgCanvas.drawOval(rect, mCirclePaint);
                break;
            case SHAPE_RECTANGULAR:
                rect.left = mCenter[0] - mTargetView.getWidth() / 2 - 10;
                rect.top = mCenter[1] - mTargetView.getHeight() / 2 - 10;
                rect.right = mCenter[0] + mTargetView.getWidth() / 2 + 10;
                rect.bottom = mCenter[1] + mTargetView.getHeight() / 2 + 10;
                mBgCanvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mCirclePaint);
                break;
            default:
                mBgCanvas.drawCircle(mCenter[0], mCenter[1], mRadius, mCirclePaint);
                break;
        }
        // The bitmap is copied to the screen only after the hole has been cut.
        canvas.drawBitmap(mBgBitmap, 0, 0, null);
    }

    /**
     * Collects the GuideViews in order and acts as the click listener for every one of them. A
     * click on any overlay advances the sequence.
     */
    public static class Builder implements OnClickListener {
        Context context;
        private View targetView;
        private View hintView;
        private int shape;
        private int offSetX;
        private int offSetY;

        private int cornerRadius = -1;
        private int backgroundColor;
        private float backgroundAlpha;

        /**
         * Holds the views in the order they were added. currentIndex points at the one that is
         * showing.
         */
        private List<GuideView> viewList = new ArrayList<>();
        private int currentIndex = 0;

        public Builder(Context context, int backgroundColor, float backgroundAlpha) {
            this.context = context;
            this.backgroundColor = backgroundColor;
            this.backgroundAlpha = backgroundAlpha;
        }

        public Builder(Context context) {
            this(context, 0, 0);
        }

        public Builder addHintView(View targetView, @Shape int shape) {
            return addHintView(targetView, null, shape, 0, 0);
        }

        /**
         * A corner radius of -1 leaves the view's default corner radius in place.
         */
        public Builder addHintView(View targetView, View hintView, @Shape int shape, int offSetX, int offSetY) {
            return addHintView(targetView, hintView, shape, -1, offSetX, offSetY);
        }

        public Builder addHintView(View targetView, View hintView, @Shape int shape, int cornerRadius, int offSetX, int offSetY) {
            this.targetView = targetView;
            this.shape = shape;
            this.offSetX = offSetX;
            this.offSetY = offSetY;

            this.cornerRadius = cornerRadius;
            this.hintView = hintView;
            viewList.add(buidGuideView());
            return this;
        }

        private int dp2Px(int dp) {
            return (int) MeasureUtils.dp2px(context, dp);
        }

        private GuideView buidGuideView() {
            GuideView guideView = new GuideView(context);
            guideView.mTargetView = targetView;
            guideView.mShape = shape;
            guideView.setOnClickListener(this);
            guideView.mOffSetX = dp2Px(offSetX);
            guideView.mOffSetY = dp2Px(offSetY);

            if (cornerRadius >= 0) {
                guideView.mCornerRadius = dp2Px(cornerRadius);
            }

            // Zero, meaning Color.TRANSPARENT, is the constructor default, so the view keeps its
            // own colour unless a real colour was given.
            if (backgroundColor != Color.TRANSPARENT) {
                guideView.mBackgroundColor = backgroundColor;
            }

            // Converts the given fraction into an inverted 0–255 alpha, so 0.5 gives (1 - 0.5) *
            // 255 = 127.5, which becomes 127.
            if (backgroundAlpha > 0) {
                guideView.mBgAlpha = (int) ((1.0f - backgroundAlpha) * 255);
            }

            if (hintView != null) {
                guideView.mHintView = hintView;
            }
            return guideView;
        }

        /**
         * Shows the view at currentIndex. Once the index passes the end, the list is cleared and
         * dropped.
         */
        public void show() {
            if (currentIndex < viewList.size()) {
                viewList.get(currentIndex).show();
            } else {
                viewList.clear();
                viewList = null;
            }
        }

        /**
         * Detaches the current overlay before moving the index, so only one overlay is attached at
         * a time.
         */
        private void showNext() {
            viewList.get(currentIndex).hide();
            currentIndex++;
            show();
        }

        @Override
        public void onClick(View v) {
            showNext();
        }
    }
}
