/*
 * A ViewPager that does not take a horizontal drag for a page swipe when the touched child's class
 * name starts with com.amap.api.maps. or is android.widget.ViewFlipper; such children get the drag
 * instead.
 */
package cmt.bratavik.com.lite.module.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AMapViewPager extends ViewPager {
    private boolean mIsCanScroll = false;

    public AMapViewPager(Context context) {
        super(context);
    }

    public AMapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true tells the pager that the child can scroll in that direction, so the pager
        // leaves the drag to it; any other view gets the base class check.
        if (v.getClass().getName().startsWith("com.amap.api.maps.") || v.getClass().getName().equals("android.widget.ViewFlipper")) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
