/*
 * Counts a number in its text from a start value to an end value. Each frame is formatted with one
 * DecimalFormat pattern and the final value with another. start builds a ValueAnimator with a
 * fast-out-slow-in curve. Its update listener formats each frame's float, and its end listener
 * formats the original end string. Only one animator is kept; it is replaced on each start and
 * cancelled on detach.
 */
package com.bratavik.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.text.DecimalFormat;

public class NumRunningTextView extends TextView {

    private ValueAnimator mAnimator;

    private static final String PATTERN_WITH_COMMA_ONLY = ",###";

    private static final String PATTERN_WITH_COMMA_AND_DECIMAL = ",##0.00";

    private static final String PATTERN_WITH_COMMA_AND_ONE_DECIMAL = ",##0.0";

    private static final String PATTERN_WITH_DECIMAL_ONLY = "0.00";

    /**
     * 整数型 以千分位逗号分割的数字类型
     */
    public static final int FORMAT_TYPE_WITH_COMMA_ONLY = 0;

    /**
     * 两位小数型 以千分位逗号分割并保留两位小数的数字类型
     */
    public static final int FORMAT_TYPE_WITH_COMMA_AND_DECIMAL = 1;

    /**
     * 两位小数型 保留两位小数的数字类型
     */
    public static final int FORMAT_TYPE_WITH_DECIMAL_ONLY = 2;

    /**
     * 一位小数型 以千分位逗号分割并保留一位小数的数字类型
     */
    public static final int FORMAT_TYPE_WITH_COMMA_AND_ONE_DECIMAL = 3;

    public NumRunningTextView(Context context) {
        this(context, null);
    }

    public NumRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Listeners stay attached here, so cancel still lets the end listener set the final
            // formatted value.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 数字动画
     *
     * @param startNum      起始数字
     * @param endNum        终点数字
     * @param animationTime 动画时间
     * @param formatType    动画期间的格式化类型
     * @param endFormatType 最终显示的的格式化类型
     */
    public void start(float startNum, final String endNum, long animationTime, final int formatType,
                      final int endFormatType) {
        float endNumFlu;
        // Float.parseFloat throws NumberFormatException for a non-numeric end value, before any
        // animator is touched.
        endNumFlu = Float.parseFloat(endNum);
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel still reports onAnimationEnd.
            // Otherwise that would write the old end value over the new animation.
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(startNum, endNumFlu);
        mAnimator.setInterpolator(new FastOutSlowInInterpolator());
        mAnimator.setDuration(animationTime);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float num = (float) animation.getAnimatedValue();
                // Frames pass through the float's string form and back to double, so float
                // rounding can show in the last digits. The final text uses endNum exactly as
                // given.
                setText(format(String.valueOf(num), formatType));
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setText(format(endNum, endFormatType));
            }
        });
        mAnimator.start();
    }

    /**
     * Formats num once with no animation, and num must parse as a double.
     */
    public void setTextWithFormat(String num, int type) {
        setText(format(num, type));
    }

    private String format(String num, int type) {
        DecimalFormat decimalFormat = null;
        // Unknown types fall back to comma-only, and separators follow the default locale. For
        // example, 1234.56 gives 1,235 for type 0, 1,234.56 for type 1, 1234.56 for type 2 and
        // 1,234.6 for type 3.
        switch (type) {
            case FORMAT_TYPE_WITH_COMMA_ONLY:
                decimalFormat = new DecimalFormat(PATTERN_WITH_COMMA_ONLY);
                break;

            case FORMAT_TYPE_WITH_COMMA_AND_DECIMAL:
                decimalFormat = new DecimalFormat(PATTERN_WITH_COMMA_AND_DECIMAL);
                break;

            case FORMAT_TYPE_WITH_DECIMAL_ONLY:
                decimalFormat = new DecimalFormat(PATTERN_WITH_DECIMAL_ONLY);
                break;

            case FORMAT_TYPE_WITH_COMMA_AND_ONE_DECIMAL:
                decimalFormat = new DecimalFormat(PATTERN_WITH_COMMA_AND_ONE_DECIMAL);
                break;

            default:
                decimalFormat = new DecimalFormat(PATTERN_WITH_COMMA_ONLY);
                break;
        }
        return decimalFormat.format(Double.parseDouble(num));
    }
}
