/*
 * RelativeLayout that claims every touch event reaching its own onTouchEvent, so touches on it do
 * not fall through to the views behind it.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ConsumeTouchEventView extends RelativeLayout {
    
    public ConsumeTouchEventView(Context context) {
        this(context, null);
    }

    public ConsumeTouchEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsumeTouchEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even for gestures it ignores; children still receive events first.
        return true;
    }

}
