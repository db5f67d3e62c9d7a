package com.bratavik.android.utils;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment参数与对话框的帮助函数.
 */
public class ArgumentsUtils {

    private ArgumentsUtils() {
    }

    /**
     * 获取fragment参数, 没有时创建并设置给fragment, 确保返回的bundle不为空.
     *
     * @param fragment fragment
     * @return 参数
     */
    @NonNull
    public static Bundle obtain(@NonNull Fragment fragment) {
        return ComponentUtils.getSafeArguments(fragment);
    }

    /**
     * 确保fragment有参数并返回, 用于在显示前写入参数.
     *
     * @param fragment fragment
     * @return 参数
     */
    @NonNull
    public static Bundle ensureArguments(@NonNull Fragment fragment) {
        return ComponentUtils.getSafeArguments(fragment);
    }

    /**
     * 显示{@link DialogFragment}, 内部加了非空判断以及异常处理.
     */
    public static void show(@Nullable DialogFragment dialogFragment, @Nullable FragmentManager fragmentManager, String tag) {
        ComponentUtils.show(dialogFragment, fragmentManager, tag);
    }

    /**
     * 显示{@link DialogFragment}, 内部加了非空判断以及异常处理.
     */
    public static void showDialog(@Nullable DialogFragment dialogFragment, @Nullable FragmentManager fragmentManager, String tag) {
        ComponentUtils.show(dialogFragment, fragmentManager, tag);
    }

    /**
     * 关闭{@link Dialog}, 吞掉窗口已失效时抛出的异常.
     *
     * @param dialog 要关闭的对话框, 为null时不处理
     */
    public static void dismissSafely(@Nullable Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // The window may already be gone.
        }
    }
}
