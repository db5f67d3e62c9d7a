package com.bratavik.android.utils;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * View的帮助函数.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * 在view中查找id对应的子View.
     *
     * @return 子View, view为null或没有该id时为null
     */
    public static View findView(View view, @IdRes int id) {
        return view == null ? null : view.findViewById(id);
    }
}
