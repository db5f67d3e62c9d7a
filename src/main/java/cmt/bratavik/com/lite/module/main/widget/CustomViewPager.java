/*
 * ViewPager that ignores touch swiping until setScanScroll(true) is called.
 */
package cmt.bratavik.com.lite.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义viewPager
 */
public class CustomViewPager extends ViewPager {
    //是否可以进行滑动
    private boolean isCanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is false, the short-circuit means the pager neither intercepts nor
        // consumes touches, so children still receive them and dragging never changes pages; when
        // it is true, the stock ViewPager handling runs.
        return isCanScroll && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
