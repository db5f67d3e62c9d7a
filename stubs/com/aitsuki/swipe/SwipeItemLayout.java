// Stand-in for aitsuki SwipeRecyclerView com.aitsuki.swipe.SwipeItemLayout (not served; written from
// this app's callers).
package com.aitsuki.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A list row whose content slides sideways to show menu buttons behind it. Children: a child with
 * layout_gravity end (or right) is the right menu, one with start (or left) the left menu, and the
 * remaining one (the last child if several) is the content that slides.
 */
public class SwipeItemLayout extends FrameLayout {

    private View mContent;
    private View mLeftMenu;
    private View mRightMenu;
    private boolean mSwipeEnable = true;
    private final int mTouchSlop;
    private final int mMinFling;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.RIGHT && mRightMenu == null) {
                mRightMenu = child;
            } else if (gravity == Gravity.LEFT && mLeftMenu == null) {
                mLeftMenu = child;
            } else {
                mContent = child;
            }
        }
        if (mContent != null) {
            mContent.bringToFront();
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            settle(0, false);
        }
    }

    /** True while a menu is showing (or the content is sliding away from its place). */
    public boolean isOpen() {
        return mContent != null && mContent.getTranslationX() != 0;
    }

    public void close() {
        settle(0, true);
    }

    private float minTranslation() {
        return mRightMenu != null ? -mRightMenu.getWidth() : 0;
    }

    private float maxTranslation() {
        return mLeftMenu != null ? mLeftMenu.getWidth() : 0;
    }

    private void settle(float target, boolean animate) {
        if (mContent == null) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate || !isAttachedToWindow()) {
            mContent.setTranslationX(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mContent.getTranslationX(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> mContent.setTranslationX((Float) a.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = mContent.getTranslationX();
                mDragging = false;
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDragging(ev);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDragging(MotionEvent ev) {
        mDragging = true;
        mDownX = ev.getX();
        mStartTranslation = mContent.getTranslationX();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || mContent == null) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev, ev.getActionMasked() == MotionEvent.ACTION_DOWN);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = mContent.getTranslationX();
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    startDragging(ev);
                }
                if (mDragging) {
                    float t = mStartTranslation + ev.getX() - mDownX;
                    mContent.setTranslationX(Math.max(minTranslation(), Math.min(maxTranslation(), t)));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float t = mContent.getTranslationX();
                    if (t < 0) {
                        boolean open = vx < -mMinFling || (vx <= mMinFling && t < minTranslation() / 2);
                        settle(open ? minTranslation() : 0, true);
                    } else if (t > 0) {
                        boolean open = vx > mMinFling || (vx >= -mMinFling && t > maxTranslation() / 2);
                        settle(open ? maxTranslation() : 0, true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
