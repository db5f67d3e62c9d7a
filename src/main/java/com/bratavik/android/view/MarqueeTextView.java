/*
 * Slides its text across the view in an endless leftward animation once started, but only when the
 * text is narrower than the view. onDraw records the text and view widths after each setText. run,
 * posted by startFor0, polls every 15 ms until those widths exist and then starts the animation.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 可设置文本重复滚动
 */
public class MarqueeTextView extends TextView implements Runnable {

    private static final int DELAY_MILLIS = 15;

    private static final long DURATION_SCROLL = 8000L;

    private boolean mIsMeasure;

    private boolean mIsStop = true;

    private int mTextWidth;

    private int mViewWidth;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measured once per text: setText clears the flag, so the next draw remeasures both
        // widths.
        if (!mIsMeasure) {
            getTextWidth();
            mIsMeasure = true;
            mViewWidth = getMeasuredWidth();
        }
    }

    private void getTextWidth() {
        Paint paint = getPaint();
        String str = getText().toString();
        mTextWidth = (int) paint.measureText(str);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // 重置为若未初始化则不触发动画
        mIsMeasure = false;
    }

    @Override
    public void run() {
        if (mIsStop) {
            removeCallbacks(this);
            return;
        }
        // 若未初始化或者文本宽度大于等于视图宽度则不滚动
        if (mIsMeasure && mTextWidth < mViewWidth) {
            // Slides from just past the right edge to fully past the left. A 600 px view with 200
            // px of text moves 800 px in each 8000 ms cycle.
            TranslateAnimation animation = new TranslateAnimation(mViewWidth, -mTextWidth, 0, 0);
            animation.setDuration(DURATION_SCROLL);
            animation.setFillBefore(true);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            startAnimation(animation);
            removeCallbacks(this);
        } else {
            // When the text is not measured yet or is too wide, this checks again after the delay
            // until stopped.
            postDelayed(this, DELAY_MILLIS);
        }
    }

    private void startScroll() {
        // Acts only when stopped, so repeated starts do not post run twice.
        if (mIsStop) {
            mIsStop = false;
            removeCallbacks(this);
            post(this);
        }
    }

    public void stopScroll() {
        // Only sets the flag; a pending run then removes its callbacks and returns.
        mIsStop = true;
    }

    public void startFor0() {
        startScroll();
    }
}
