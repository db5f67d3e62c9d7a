package com.bratavik.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow的基类。从Android 7.0起，高度为MATCH_PARENT的PopupWindow以showAsDropDown显示时
 * 会盖住整个屏幕而不是显示在锚点下方，这里把高度改为锚点下方的可见区域。
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * 下拉显示时相对锚点的纵向偏移
     */
    protected int mOffsetY;

    public BasePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            anchor.getWindowVisibleDisplayFrame(visibleFrame);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int height = visibleFrame.bottom - location[1] - anchor.getHeight() - mOffsetY;
            if (height > 0) {
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor, 0, mOffsetY);
    }
}
