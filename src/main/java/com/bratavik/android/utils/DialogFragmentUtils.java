package com.bratavik.android.utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * {@link DialogFragment}的帮助函数.
 */
public class DialogFragmentUtils {

    private DialogFragmentUtils() {
    }

    /**
     * 显示{@link DialogFragment}, 内部加了非空判断以及异常处理.
     */
    public static void show(@Nullable DialogFragment dialogFragment, @Nullable FragmentManager fragmentManager, String tag) {
        ComponentUtils.show(dialogFragment, fragmentManager, tag);
    }
}
