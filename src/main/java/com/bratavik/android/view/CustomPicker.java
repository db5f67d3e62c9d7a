/*
 * Lays out three WheelView instances side by side with equal widths and gives each one the same
 * two duties. The wheel dims the items around its selected one and reports the selected position
 * to a single WheelViewCurrentPositionListener, through the method for that wheel. Text color and
 * size are read once from the wheelViewPicker attributes in the constructor. They are returned by
 * getDefaultTextColor and getDefaultTextSize. The wheels are created in the constructor and
 * returned by the getFirstWheel, getSecondWheel and getThirdWheel accessors.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

/**
 * 三联滚轮选择器
 */
public class CustomPicker extends LinearLayout {
    
    private static final int DEFAULT_TEXT_SIZE = 16;

    private final int[] SHADOWS_COLORS = new int[]{0xff111111, 0xAAAAAA, 0xAAAAAA};
    private GradientDrawable mTopShadow, mBottomShadow;
    protected WheelView mLeftWheel;
    protected WheelView mMiddleWheel;
    protected WheelView mRightWheel;
    public static final double SHADOW_HEIGHT = 1.5;
    private WheelViewCurrentPositionListener mPositionListener;
    private float mTextSize = DEFAULT_TEXT_SIZE;
    //文字颜色
    private int mTextColor;

    public CustomPicker(Context context) {
        this(context, null);
    }

    public CustomPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs
                , R.styleable.wheelViewPicker);
        this.mTextColor = a.getColor(R.styleable.wheelViewPicker_textColor,
                context.getResources().getColor(R.color.color_style_5));
        // getDimension returns a given attribute in pixels, but the fallback 16 is returned
        // unconverted, so the default is 16 pixels.
        this.mTextSize = a.getDimension(R.styleable.wheelViewPicker_textSize, DEFAULT_TEXT_SIZE);
        a.recycle();
        initialView(context);
    }

    private void initialView(Context context) {
        setOrientation(HORIZONTAL);
        mLeftWheel = new WheelView(context);
        mMiddleWheel = new WheelView(context);
        mRightWheel = new WheelView(context);
        addWheelView(mLeftWheel);
        addWheelView(mMiddleWheel);
        addWheelView(mRightWheel);
        if (mTopShadow == null) {
            // 上下阴影
            mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    SHADOWS_COLORS);
        }
        if (mBottomShadow == null) {
            mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    SHADOWS_COLORS);
        }
        // The three anonymous listeners differ only in which position method they call: the left,
        // middle and right wheels map to onLeftPosition, onMiddlePosition and onRightPosition.
        mLeftWheel.setCurrentItemListener(new WheelView.CurrentItemListener() {
            @Override
            public void onCurrentItemViewPosition(int currentPosition, View view,
                                                  LinearLayout contentViewsContainer) {
                drawItemColor(currentPosition, contentViewsContainer);
            }

            @Override
            public void onCurrentItem(int currentPosition) {
                // With no position listener set, selection changes are dropped, though item
                // dimming still runs.
                if (mPositionListener != null) {
                    mPositionListener.onLeftPosition(currentPosition);
                }
            }
        });
        mMiddleWheel.setCurrentItemListener(new WheelView.CurrentItemListener() {
            @Override
            public void onCurrentItemViewPosition(int currentPosition, View view,
                                                  LinearLayout containerView) {
                drawItemColor(currentPosition, containerView);
            }

            @Override
            public void onCurrentItem(int currentPosition) {
                if (mPositionListener != null) {
                    mPositionListener.onMiddlePosition(currentPosition);
                }
            }
        });
        mRightWheel.setCurrentItemListener(new WheelView.CurrentItemListener() {
            @Override
            public void onCurrentItemViewPosition(int currentPosition, View view,
                                                  LinearLayout containerView) {
                drawItemColor(currentPosition, containerView);
            }

            @Override
            public void onCurrentItem(int currentPosition) {
                if (mPositionListener != null) {
                    mPositionListener.onRightPosition(currentPosition);
                }
            }
        });
        // ViewGroup subclasses skip onDraw by default; clearing this flag makes the framework call
        // onDraw for this layout.
        setWillNotDraw(false);
    }

    private void addWheelView(WheelView wheelView) {
        // A width of 0 with weight 1 makes each of the three wheels take an equal third of the
        // width.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.weight = (float) 1;
        addView(wheelView, layoutParams);
    }

    public WheelView getFirstWheel() {
        return mLeftWheel != null ? mLeftWheel : null;
    }

    public WheelView getSecondWheel() {
        return mMiddleWheel != null ? mMiddleWheel : null;
    }

    public WheelView getThirdWheel() {
        return mRightWheel != null ? mRightWheel : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawShadows(Canvas canvas) {
        int height = (int) (SHADOW_HEIGHT * getHeight());
        mTopShadow.setBounds(0, 0, getWidth(), height);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        mBottomShadow.draw(canvas);
    }

    public void setPositionListener(WheelViewCurrentPositionListener positionListener) {
        this.mPositionListener = positionListener;
    }

    /**
     * Treats currentPosition as a child index in the wheel's container and fades TextView children
     * by their distance from it. The selected item gets alpha 1, its direct neighbours 0.3 and
     * everything further away 0.1. For six TextViews with currentPosition 2, the alphas are 0.1,
     * 0.3, 1, 0.3, 0.1, 0.1. Children that are not TextViews are skipped and do not advance the
     * fade.
     */
    private void drawItemColor(final int currentPosition,
                               final LinearLayout containerView) {
        float alpha = Float.valueOf(1);

        int itemCount = containerView.getChildCount();
        for (int i = currentPosition; i < itemCount; i++) {
            View view = containerView.getChildAt(i);
            Class<TextView> textView = TextView.class;
            if (textView.isInstance(view)) {
                view.setAlpha(alpha);
                // The step down only happens after a TextView is painted, so alpha goes 1, then
                // 0.3, then stays at 0.1.
                if (alpha > 0.3f) {
                    alpha = 0.3f;
                } else if (alpha > 0.1f) {
                    alpha = 0.1f;
                }
            }
        }
        // Restarting at 0.3 gives the item just above the selection the same fade as the one just
        // below it.
        alpha = 0.3f;
        for (int i = currentPosition - 1; i >= 0; i--) {
            View view = containerView.getChildAt(i);
            Class<TextView> textView = TextView.class;
            if (textView.isInstance(view)) {
                view.setAlpha(alpha);
                if (alpha > 0.1f) {
                    alpha = 0.1f;
                }
            }
        }
    }

    protected float getDefaultTextSize() {
        return mTextSize;
    }

    protected int getDefaultTextColor() {
        return mTextColor;
    }


    /**
     * wheelView 选中回调
     */
    public interface WheelViewCurrentPositionListener {

        /**
         * Each method receives the position reported by the matching wheel's onCurrentItem
         * callback.
         */
        void onLeftPosition(int position);

        void onMiddlePosition(int position);

        void onRightPosition(int position);
    }

}
