/*
 * ViewPager whose swiping is gated by a flag: when the flag is off, touch events are neither
 * intercepted nor handled, so the pager ignores drags.
 */
package cmt.chinaway.com.lite.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可控制是否禁止滑动的viewpager
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so swiping stays off until setScanScroll(true) is called.
     */
    private boolean mIsCanScroll=false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll){
        mIsCanScroll=isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touch events to the child views instead of claiming them for
        // paging.
        return mIsCanScroll?super.onInterceptTouchEvent(ev):false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mIsCanScroll?super.onTouchEvent(ev):false;
    }

}
