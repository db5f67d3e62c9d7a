// Stand-in for chrisbanes PhotoView com.github.chrisbanes.photoview.PhotoView (JitPack only, not
// served; written from this app's callers).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers or a double tap and moved while
 * zoomed. The scale type places the picture at zoom 1.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    /** Set before the fields are (from the XML through the super constructor), so no initialiser. */
    private ScaleType mScaleType;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            return;
        }
        mScaleType = scaleType;
        update();
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType == null ? ScaleType.FIT_CENTER : mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        update();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        update();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            update();
        }
        return changed;
    }

    /** The zoom relative to the picture's place at zoom 1. */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // while zoomed in, a drag moves the picture rather than the pager around it
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        return handled;
    }

    /** Resets the zoom and places the picture by the scale type. */
    private void update() {
        Drawable drawable = getDrawable();
        if (mSuppMatrix == null) {
            return; // called from the super constructor
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            if (dw > 0 && dh > 0) {
                RectF src = new RectF(0, 0, dw, dh);
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                float widthScale = viewWidth / (float) dw;
                float heightScale = viewHeight / (float) dh;
                switch (getScaleType()) {
                    case CENTER:
                        mBaseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
                        break;
                    case CENTER_CROP: {
                        float scale = Math.max(widthScale, heightScale);
                        mBaseMatrix.postScale(scale, scale);
                        mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                        break;
                    }
                    case CENTER_INSIDE: {
                        float scale = Math.min(1f, Math.min(widthScale, heightScale));
                        mBaseMatrix.postScale(scale, scale);
                        mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                        break;
                    }
                    case FIT_START:
                        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                        break;
                    case FIT_END:
                        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                        break;
                    case FIT_XY:
                        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                        break;
                    default:
                        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                        break;
                }
            }
        }
        applyMatrix();
    }

    /** Keeps the picture covering the view where it is larger, centred where it is smaller. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (getScaleType() != ScaleType.FIT_START && getScaleType() != ScaleType.FIT_END || getScale() > MIN_SCALE) {
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(mDrawMatrix);
    }
}
