/*
 * Shows an image that the user can pinch-zoom, drag and fling by keeping its own Matrix and
 * applying it with the MATRIX scale type. Touch events pass through onTouch into
 * GestureController, which feeds two platform detectors and forwards their results to this view's
 * onScale, onDrag, onFling and onSingleClick callbacks. Each gesture post-multiplies
 * mCurrentMatrix, applies it, and then checkMatrixBounds shifts the image so its edges sit flush
 * with or centered in the view. updateMatrix rebuilds a centered starting matrix whenever a
 * drawable is set or the measured size changes. Detaching resets the matrix and the remembered
 * size, so the next layout after reattaching rebuilds it.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bratavik.android.commonui.R;

/**
 * 可以自定义最大缩放倍数，并能进行缩放和拖拽的图片视图
 */
public class ZoomPhotoView extends AutoFitImageView implements View.OnTouchListener, OnGestureListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 设置translate函数的偏移量
     */
    private static final int OFFSET_TRANSLATE = 1;
    /**
     * 设置默认缩放的最大倍数
     */
    private static final int DEFAULT_BIGGEST_SCALE_FACTOR = 4;
    /**
     * 放大时图片宽度最多为视图宽度的倍数
     */
    private static final int DEFAULT_LARGER_THAN_SCREEN_FACTOR = 2;
    /**
     * Matrix 的 value(float[]) 数组的长度
     */
    private static final int MATRIX_ARRAY_CELL_NUM = 9;

    /**
     * A fling moves the image in one step rather than animating: a velocity of 2000 px/s becomes
     * 20 px.
     */
    private static final float DEFAULT_FLIING_VELOCITY_FACTOR = 0.01f;

    private GestureController mController;

    /**
     * When both flags are false, updateMatrix returns early and setImageViewScaleTypeMatrix does
     * not switch to MATRIX.
     */
    private boolean mCanScale = true;
    private boolean mCanTranslate = true;
    /**
     * 记录当前的状态
     */
    private Matrix mCurrentMatrix = new Matrix();
    private OnClickListener mClickListener;
    /**
     * 最大缩放倍数
     */
    private int mMaxScaleFactor = DEFAULT_BIGGEST_SCALE_FACTOR;
    /**
     * 上次布局时的视图尺寸
     */
    private int mLastLayoutWidth = -1;
    /**
     * -1 can never equal a measured size, so the first onGlobalLayout after attaching always runs
     * update().
     */
    private int mLastLayoutHeight = -1;

    public ZoomPhotoView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        // Attributes are read before initView because setImageViewScaleTypeMatrix checks the two
        // flags read here.
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.ZoomPhotoView );
        mCanScale = a.getBoolean( R.styleable.ZoomPhotoView_can_scale, true );
        mCanTranslate = a.getBoolean( R.styleable.ZoomPhotoView_can_translate, true );
        mMaxScaleFactor = a.getInteger( R.styleable.ZoomPhotoView_max_scale, DEFAULT_BIGGEST_SCALE_FACTOR );
        // Out-of-range XML values are clamped to 1..4 rather than rejected.
        mMaxScaleFactor = checkMaxScaleFactor( mMaxScaleFactor );
        a.recycle();
        initView( context );
    }

    public ZoomPhotoView( Context context ) {
        // The shorter constructors chain into the three-argument one, so attribute parsing and
        // initView run in one place.
        this( context, null );
    }

    public ZoomPhotoView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    private void initView( Context context ) {
        setWidthAndHeightFactor( false, 1.0f );
        setOnTouchListener( this );
        // The view itself is the gesture listener, so the controller's callbacks land in the
        // onScale, onDrag, onFling and onSingleClick overrides below.
        mController = new GestureController( context, this );
        setImageViewScaleTypeMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout passes that change the view size rerun update(), so the initial matrix is rebuilt
        // once the view has a measured size. The listener is removed again on detach.
        getViewTreeObserver().addOnGlobalLayoutListener( this );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
        // deprecated name.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
            getViewTreeObserver().removeGlobalOnLayoutListener( this );
        }
        else {
            getViewTreeObserver().removeOnGlobalLayoutListener( this );
        }
        mCurrentMatrix.reset();
        mLastLayoutWidth = -1;
        mLastLayoutHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        // Only a size change rebuilds the matrix, so a global layout caused by something else does
        // not discard the user's zoom and pan.
        if ( getMeasuredWidth() != mLastLayoutWidth || getMeasuredHeight() != mLastLayoutHeight ) {
            mLastLayoutWidth = getMeasuredWidth();
            mLastLayoutHeight = getMeasuredHeight();
            update();
        }
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // Reports the event as consumed when either detector handled it.
        boolean isConsume = mController.touchEvent( event );
        return isConsume;
    }

    public void setOnSingleClickListener( OnClickListener listener ) {
        this.mClickListener = listener;
    }

    public void setCanScale( boolean canScale ) {
        this.mCanScale = canScale;
    }

    /**
     * Only stores the clamped value; the current matrix is not rebuilt until the next update or
     * gesture.
     */
    public void setMaxScaleFactor( int maxScaleFactor ) {
        this.mMaxScaleFactor = checkMaxScaleFactor( maxScaleFactor );
    }

    public void setCanTranslate( boolean canTranslate ) {
        this.mCanTranslate = canTranslate;
    }

    @Override
    public void setImageDrawable( Drawable drawable ) {
        // A null drawable skips update(), leaving the old matrix in place.
        super.setImageDrawable( drawable );
        if ( drawable != null ) {
            update();
        }
    }

    private void setImageViewScaleTypeMatrix() {
        if ( !ScaleType.MATRIX.equals( getScaleType() ) ) {
            // The scale type changes only when at least one gesture is enabled; otherwise the
            // scale type set by the caller is kept.
            if ( mCanTranslate || mCanScale ) {
                setScaleType( ScaleType.MATRIX );
            }
        }
    }

    private void update() {
        setImageViewScaleTypeMatrix();
        updateMatrix();
    }

    private void updateMatrix() {
        if ( !mCanScale && !mCanTranslate ) {
            return;
        }
        Drawable drawable = getDrawable();
        if ( drawable != null && mCurrentMatrix != null ) {
            mCurrentMatrix.reset();
            int viewWidth = getViewRect().width();
            int viewHeight = getViewRect().height();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Centers the image first, then scales around the view center. Example: a view of
            // 1080x1920 and a drawable of 540x400 with max 4 translates by (270, 760); 540*4 =
            // 2160 is capped to 1080, so the factor is 2 and the image fills the width. A
            // 2160-wide drawable instead scales by 0.5.
            mCurrentMatrix.postTranslate( ( viewWidth - drawableWidth ) / 2f, ( viewHeight - drawableHeight ) / 2f );
            if ( drawableWidth > viewWidth ) {
                //为了保证显示出的图片宽度适合于屏幕宽度
                float factor1 = viewWidth / ( float ) drawableWidth;
                mCurrentMatrix.postScale( factor1, factor1, viewWidth / 2f, viewHeight / 2f );
            }
            else {
                int finalWidth = drawableWidth * mMaxScaleFactor;
                //最多放大倍数,为了保证初始放大的倍数不会放大宽度
                finalWidth = finalWidth >= viewWidth ? viewWidth : finalWidth;
                float factor2 = finalWidth / ( float ) drawableWidth;
                mCurrentMatrix.postScale( factor2, factor2, viewWidth / 2f, viewHeight / 2f );
            }
        }
        // Runs even without a drawable, applying whatever state the matrix holds.
        setImageMatrix( mCurrentMatrix );

    }

    private Rect getViewRect() {
        // The content size excludes padding, with the origin at 0,0, matching the coordinates that
        // the image matrix works in.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        Rect rect = new Rect( 0, 0, width, height );
        return rect;
    }

    /**
     * 获得当前缩放的倍数
     */
    private float getCurrentScaleFactor() {
        float[] value = new float[MATRIX_ARRAY_CELL_NUM];
        mCurrentMatrix.getValues( value );
        // Index 0 is the X scale; the shown code only applies uniform scales and translations, so
        // this is the zoom relative to the intrinsic size.
        return value[0];
    }

    /**
     * 返回当前的矩阵与下文的{@link #getViewRect()} 相对应,表示图片在当前矩阵中所屏幕中的位置
     */
    private RectF getImageMatrixRectF() {
        Matrix m = new Matrix();
        m.set( mCurrentMatrix );
        Drawable drawable = getDrawable();
        RectF rectF = new RectF();
        if ( drawable != null ) {
            rectF.set( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );
            // Maps the intrinsic bounds through the matrix to get the image's current rectangle in
            // content coordinates; the result stays empty when there is no drawable.
            m.mapRect( rectF );
        }
        return rectF;
    }

    /**
     * 保证图片的边界
     */
    private void checkMatrixBounds() {
        RectF rectF = getImageMatrixRectF();
        Rect viewRect = getViewRect();
        float deltaX = 0;
        float deltaY = 0;
        //图片所占的宽度 大于屏幕宽度
        if ( rectF.width() >= viewRect.width() - 1 ) {
            //图片左侧或右侧留有空白时，使其贴边
            if ( rectF.left > 0 || rectF.right < viewRect.width() ) {
                deltaX = rectF.left > 0 ? -rectF.left : viewRect.width() - rectF.right;
            }
        }
        //图片所占的高度 在界面的范围内
        if ( rectF.top >= 0 && rectF.bottom <= viewRect.height() ) {
            // A fully visible image is centered vertically: with height 1000, top 100 and bottom
            // 500, deltaY = (1000 - 500 - 100) / 2 = 200, moving it to 300..700.
            deltaY = ( viewRect.height() - rectF.bottom - rectF.top ) / 2.f;
        }
        else if ( !( rectF.top < 0 && rectF.bottom > viewRect.height() ) ) {
            // Reached when only one vertical edge is outside the view; the edge that leaves a gap
            // is pulled flush. If both edges overflow, the image is left where it is.
            deltaY = rectF.top > 0 ? -rectF.top : viewRect.height() - rectF.bottom;
        }
        mCurrentMatrix.postTranslate( deltaX, deltaY );
        setImageMatrix( mCurrentMatrix );
    }

    /**
     * 判断图片按最大倍数放大后的宽度是否不超过视图宽度
     */
    private boolean isSmallImage() {
        Drawable drawable = getDrawable();
        // A missing drawable counts as small. Example: a 200 px image at max 4 is 800 px wide,
        // which fits in 1080, so it is small.
        return drawable == null || ( drawable.getIntrinsicWidth() * mMaxScaleFactor ) <= getViewRect().width();
    }

    /**
     * 是否可以水平方向移动
     */
    private boolean canMoveOnHorizontal() {
        RectF rectF = getImageMatrixRectF();
        return getViewRect().width() < rectF.width();
    }

    /**
     * 是否可以垂直方向移动
     */
    private boolean canMoveOnVertical() {
        RectF rectF = getImageMatrixRectF();
        return getViewRect().height() < rectF.height();
    }

    /**
     * 获得放大时期望的倍数,放大后的宽度不超过视图宽度的两倍,且总倍数不超过最大缩放倍数
     */
    private float getExpectedScaleFactor( float factor ) {
        RectF rectF = getImageMatrixRectF();
        float expectedWidth = getViewRect().width() * DEFAULT_LARGER_THAN_SCREEN_FACTOR;
        float currentFactor = getCurrentScaleFactor();
        // Example with a view 1080 wide, a target width of 2160, and the image 1080 wide at factor
        // 2 with max 4: a pinch of 1.5 gives 1620, under 2160, and 2*1.5 = 3 ≤ 4, so 1.5 is kept.
        // A pinch of 3 is cut to 2 by the width limit, and 2*2 = 4 passes. Once the image is 2160
        // wide or more, the result is 1 and further zoom-in stops.
        if ( rectF.width() < expectedWidth ) {
            //放大后的宽度超出视图宽度的两倍时,限制为两倍
            if ( rectF.width() * factor >= expectedWidth ) {
                factor = expectedWidth / rectF.width();
            }
            //期望倍数大于最大放大倍数
            if ( currentFactor * factor > mMaxScaleFactor ) {
                factor = mMaxScaleFactor / currentFactor;
            }
        }
        else {
            factor = 1;
        }
        return factor;
    }

    @Override
    public void onScale( float scale, float focusX, float focusY ) {
        if ( !mCanScale || getDrawable() == null ) {
            return;
        }

        float mCurrentFactor = getCurrentScaleFactor();
        boolean isCanScale = false;
        RectF rectF = getImageMatrixRectF();
        Rect viewRect = getViewRect();
        if ( scale > 1 ) {
            scale = getExpectedScaleFactor( scale );
            //判断期望的放大倍数是否大于1，是则放大
            if ( scale > 1 ) {
                isCanScale = true;
            }
            //图片高度小于视图高度时，使Y方向的中心为视图的中心
            if ( rectF.height() < viewRect.height() ) {
                focusY = viewRect.height() / 2f;
            }
            //小图时，使X方向的中心为视图的中心
            if ( isSmallImage() ) {
                focusX = viewRect.width() / 2f;
            }
        }
        else {
            //小图时以视图中心为缩放中心
            if ( isSmallImage() ) {
                //当前倍数大于1时才允许缩小
                if ( mCurrentFactor > 1 ) {
                    isCanScale = true;
                    focusX = viewRect.width() / 2f;
                    focusY = viewRect.height() / 2f;
                }
            }
            else {
                //能进行缩小
                if ( rectF.width() > viewRect.width() ) {
                    // Large images shrink only while wider than the view; if this step would go
                    // narrower, the scale is set to fit exactly. Example: width 1200, view 1080,
                    // pinch 0.8 gives 960 ≤ 1080, so the scale becomes 0.9 and the width becomes
                    // 1080.
                    isCanScale = true;
                    //获得期望的缩小倍数
                    float expectedFactor = viewRect.width() / rectF.width();
                    if ( rectF.width() * scale <= viewRect.width() ) {
                        scale = expectedFactor;
                    }
                }
            }
        }
        if ( isCanScale ) {
            mCurrentMatrix.postScale( scale, scale, focusX, focusY );
            setImageMatrix( mCurrentMatrix );
            // After scaling, the image is shifted back so no gap appears beside an edge that
            // should be flush.
            checkMatrixBounds();
        }
    }

    @Override
    public void onScaleEnd( float scale, float focusX, float focusY ) {

    }

    @Override
    public void onFling( float x, float y, float velocityX, float velocityY ) {
        if ( !mCanTranslate||getDrawable() == null ) {
            return;
        }
        float distanceY = 0;
        float distanceX = 0;
        //只在能移动的方向上移动
        if ( canMoveOnVertical() ) {
            distanceY = velocityY * DEFAULT_FLIING_VELOCITY_FACTOR;
        }
        if ( canMoveOnHorizontal() ) {
            distanceX = velocityX * DEFAULT_FLIING_VELOCITY_FACTOR;
        }
        mCurrentMatrix.postTranslate( distanceX, distanceY );
        setImageMatrix( mCurrentMatrix );
        checkMatrixBounds();
    }

    @Override
    public void onDrag( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
        if ( !mCanTranslate||getDrawable() == null ) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if ( canMoveOnHorizontal() ) {
            // onScroll gives the previous position minus the current one, so the sign is flipped
            // to make the image follow the finger.
            dx = -distanceX;
        }
        if ( canMoveOnVertical() ) {
            dy = -distanceY;
        }
        mCurrentMatrix.postTranslate( dx, dy );
        setImageMatrix( mCurrentMatrix );
        checkMatrixBounds();
    }

    @Override
    public void onSingleClick( MotionEvent e ) {
        if ( mClickListener != null ) {
            mClickListener.onClick( this );
        }
    }

    /**
     * Clamps to 1..4, e.g. 0 becomes 1 and 10 becomes 4.
     */
    private int checkMaxScaleFactor( int factor ) {
        if ( factor < 1 ) {
            factor = 1;
        }
        else if ( factor > DEFAULT_BIGGEST_SCALE_FACTOR ) {
            factor = DEFAULT_BIGGEST_SCALE_FACTOR;
        }
        return factor;
    }

    /**
     * 将手势事件转发给外界所传入的手势监听器
     */
    private static class GestureController {

        private ScaleGestureDetector mScaleGesture;
        private GestureDetector mDetector;
        private Context mContext;
        private OnGestureListener mGestureListener;

        GestureController( Context context, OnGestureListener listener ) {
            this.mContext = context;
            this.mGestureListener = listener;
            mScaleGesture = new ScaleGestureDetector( mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale( ScaleGestureDetector detector ) {
                    if ( mGestureListener != null ) {
                        mGestureListener.onScale( detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY() );
                    }
                    return true;
                }

                @Override
                public void onScaleEnd( ScaleGestureDetector detector ) {
                    super.onScaleEnd( detector );
                    if ( mGestureListener != null ) {
                        mGestureListener.onScaleEnd( detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY() );
                    }
                }
            } );

            mDetector = new GestureDetector( context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
                    if ( mGestureListener != null ) {
                        mGestureListener.onDrag( e1, e2, distanceX, distanceY );
                    }
                    return true;
                }

                @Override
                public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
                    if ( mGestureListener != null ) {
                        // Passes the final event's position; e1 is not used.
                        mGestureListener.onFling( e2.getX(), e2.getY(), velocityX, velocityY );
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp( MotionEvent e ) {
                    if ( mGestureListener != null ) {
                        mGestureListener.onSingleClick( e );
                    }
                    return true;
                }
            } );
        }

        boolean touchEvent( MotionEvent event ) {
            // Both results are computed before the OR, so every event reaches both detectors;
            // short-circuiting would starve the second one.
            boolean mScaleResult = mScaleGesture.onTouchEvent( event );
            boolean mDetectorResult = mDetector.onTouchEvent( event );
            return mScaleResult || mDetectorResult;
        }
    }

}
