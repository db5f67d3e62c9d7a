// Stand-in for GuideView com.blog.www.guideview.Guide (JitPack only, not served; written from this
// app's callers).
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide laid over an activity: a dark mask with the target highlighted, and the components placed
 * around the target.
 */
public class Guide {

    private final GuideBuilder mBuilder;
    private MaskView mMaskView;
    private boolean mShouldCheckLocInWindow = true;
    private final List<Integer> mDismissViewIds = new ArrayList<>();

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /** true: the target's place is taken within its window; false: on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    /** A tap on this view of a component closes the guide. */
    public void setClickViewDismiss(int viewId) {
        mDismissViewIds.add(viewId);
        if (mMaskView != null) {
            bindDismissView(viewId);
        }
    }

    public void show(Activity activity) {
        if (mMaskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mMaskView = new MaskView(activity);
        Rect target = new Rect();
        View targetView = mBuilder.targetView;
        if (targetView != null) {
            int[] location = new int[2];
            if (mShouldCheckLocInWindow) {
                targetView.getLocationInWindow(location);
            } else {
                targetView.getLocationOnScreen(location);
                int[] decorLocation = new int[2];
                decor.getLocationOnScreen(decorLocation);
                location[0] -= decorLocation[0];
                location[1] -= decorLocation[1];
            }
            target.set(location[0], location[1], location[0] + targetView.getWidth(),
                    location[1] + targetView.getHeight());
        }
        mMaskView.mTarget.set(target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.components) {
            View view = component.getView(inflater);
            mMaskView.addComponent(view, component);
        }
        decor.addView(mMaskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int viewId : mDismissViewIds) {
            bindDismissView(viewId);
        }
        if (mBuilder.onVisibilityChangedListener != null) {
            mBuilder.onVisibilityChangedListener.onShown();
        }
    }

    private void bindDismissView(int viewId) {
        View view = mMaskView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> dismiss());
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        if (mMaskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mMaskView.getParent()).removeView(mMaskView);
        }
        mMaskView = null;
        if (mBuilder.onVisibilityChangedListener != null) {
            mBuilder.onVisibilityChangedListener.onDismiss();
        }
    }

    /** Draws the mask and places each component view by its anchor, fit and offsets. */
    private final class MaskView extends ViewGroup {
        final Rect mTarget = new Rect();
        private final Paint mMaskPaint = new Paint();
        private final Paint mEraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mDensity = context.getResources().getDisplayMetrics().density;
            mMaskPaint.setColor(Color.argb(mBuilder.alpha, 0, 0, 0));
            mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void addComponent(View view, Component component) {
            view.setTag(component);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                int anchor = component.getAnchor();
                if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                    left = anchor == Component.ANCHOR_LEFT ? mTarget.left - w : mTarget.right;
                    top = fit(component.getFitPosition(), mTarget.top, mTarget.bottom, h);
                } else {
                    if (anchor == Component.ANCHOR_TOP) {
                        top = mTarget.top - h;
                    } else if (anchor == Component.ANCHOR_OVER) {
                        top = mTarget.top;
                    } else {
                        top = mTarget.bottom;
                    }
                    left = fit(component.getFitPosition(), mTarget.left, mTarget.right, w);
                }
                left += (int) (component.getXOffset() * mDensity);
                top += (int) (component.getYOffset() * mDensity);
                child.layout(left, top, left + w, top + h);
            }
        }

        private int fit(int fit, int start, int end, int size) {
            if (fit == Component.FIT_START) {
                return start;
            }
            if (fit == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
            if (!mBuilder.overlayTarget) {
                canvas.drawRect(mTarget, mEraser);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && mBuilder.autoDismiss) {
                dismiss();
                return true;
            }
            return !mBuilder.outsideTouchable;
        }
    }
}
