package com.bratavik.android.view;

import android.view.View;

/**
 * resourceId picks the left (0), centre (1) or right (2) title slot; it is not an Android resource
 * id.
 */
public interface ActionBarAction {

    /**
     * 设置正标题
     *
     * @param title      标题内容
     * @param resourceId 0表示左边, 1表示中间, 2表示右边
     */
    void setTitle(String title, int resourceId);

    /**
     * 设置字体颜色
     *
     * @param titleColor 颜色值
     * @param resourceId 0表示左边, 1表示中间, 2表示右边
     */
    void setTitleColor(int titleColor, int resourceId);

    /**
     * 设置标题的显示隐藏
     *
     * @param type       可选VISIBLE INVISIBLE GONE
     * @param resourceId 0表示左边, 1表示中间, 2表示右边
     */
    void setTitleVisibility(int type, int resourceId);

    /**
     * 设置右边按钮的响应事件
     *
     * @param listener 点击事件
     */
    void setRightListener(View.OnClickListener listener);
}
