/*
 * A RelativeLayout that, after each global layout, sets its layout-params height from its width
 * whenever the two differ by more than one pixel.
 */
package cmt.chinaway.com.lite.module.cashbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cmt.bratavik.com.lite.utils.Utility;

/**
 * Desc:布局完成后，若宽高不一致，则将高度调整为宽度减去10dp，使容器近似保持正方形
 *
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context, null);
    }

    public SquareRelativeLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor installs the listener, so an instance made with the one-argument
        // constructor is never resized. The listener is never removed and runs after every layout
        // pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int delta = Math.abs(getWidth() - getHeight());
                // The second check stops a relayout loop. For example, at density 3 and width 300
                // the target is 270; once the height is 270, delta is still 30, but the params
                // already match, so no further layout is requested.
                if (delta > 1 && getLayoutParams().height != getWidth() - (int) (Utility.getDensity(context) * 10.0F)) {
                    getLayoutParams().height = getWidth() - (int) (Utility.getDensity(context) * 10.0F);
                    invalidate();
                    requestLayout();
                }
            }
        });
    }
}
