/*
 * Draws a horizontal bar whose filled width is the progress value's share of 100, as a rounded
 * rectangle painted with a left-to-right linear gradient between two colors. setProgress stores
 * the capped value and posts an invalidate, so it may be called off the UI thread, and onDraw then
 * rebuilds the width and gradient from the current view size. updateColor only stores the colors,
 * so they show on the next draw.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bratavik.android.utils.MeasureUtils;

/**
 * 加载 webView页面时显示的进度条
 */
public class WebLoadingProgressBar extends View {

    private static final float MAX_PROGRESS = 100.f;
    private static final int RADIUS = 2;

    private int mStartColor = Color.parseColor( "#FFFFFF" );
    private int mEndColor = Color.parseColor( "#9767FF" );

    private float mProgress;        //进度
    private Paint mProgressPaint;   //画笔
    private float mRadius;          //底图的倒角
    private RectF mProgressRect;    //底图

    public WebLoadingProgressBar( Context context ) {
        super( context );
        init( context );
    }

    public WebLoadingProgressBar( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( context );
    }

    public WebLoadingProgressBar( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init( context );
    }

    public WebLoadingProgressBar( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super( context, attrs, defStyleAttr, defStyleRes );
        init( context );
    }

    private WebLoadingProgressBar init( Context context ) {
        Paint paint = new Paint();
        paint.setFlags( Paint.ANTI_ALIAS_FLAG );
        paint.setStyle( Paint.Style.FILL );
        mProgressPaint = paint;
        // The corner radius of 2 dp is converted to pixels once, so every draw uses the same
        // radius.
        mRadius = MeasureUtils.dp2px( context, ( float ) RADIUS );
        return this;
    }

    /**
     * Does not invalidate, so the new colors appear only when something else triggers a redraw,
     * such as the next setProgress.
     */
    public WebLoadingProgressBar updateColor( int startColor, int endColor ) {
        mStartColor = startColor;
        mEndColor = endColor;
        return this;
    }

    public WebLoadingProgressBar updateColor( int color ) {
        return updateColor( color, color );
    }

    public void setProgress( float progress ) {
        // Only the upper end is capped: 150 becomes 100, which draws the bar across the full
        // width.
        mProgress = progress > MAX_PROGRESS ? MAX_PROGRESS : progress;
        postInvalidate();
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        int width = getWidth();
        int height = getHeight();
        // Filled width in pixels, e.g. a width of 600 at progress 25 gives right = 600 * 0.25 =
        // 150.
        float right = width * ( mProgress / MAX_PROGRESS );
        // The gradient spans only the filled part, so the whole color ramp is visible at any
        // progress.
        mProgressPaint.setShader( new LinearGradient( 0, 0, right, height, mStartColor, mEndColor, Shader.TileMode.CLAMP ) );
        // The float-coordinate drawRoundRect overload exists from API 21; older versions go
        // through a cached RectF instead.
        if ( Build.VERSION.SDK_INT > 20 ) {
            canvas.drawRoundRect( 0, 0, right, height, mRadius, mRadius, mProgressPaint );
        }
        else {
            // The RectF is allocated on the first draw and reused afterwards.
            if ( mProgressRect == null ) {
                mProgressRect = new RectF( 0, 0, right, height );
            }
            else {
                mProgressRect.set( 0, 0, right, height );
            }
            canvas.drawRoundRect( mProgressRect, mRadius, mRadius, mProgressPaint );
        }
    }
}
