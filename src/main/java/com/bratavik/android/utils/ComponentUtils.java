package com.bratavik.android.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.BadTokenException;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 各种系统组件相关帮助函数. <br>
 * 类似于support库的兼容性帮助函数，主要用于支持现有的support库以及Framework中一些没有对异常处理的API，
 * 在内部通过try-catch吞掉它们抛出的异常。
 */
public class ComponentUtils {
    /**
     * Open the debugger.
     */
    private static final boolean DEBUG = false;
    /**
     * TAG used when used Logcat.
     */
    private static final String TAG = "ComponentCompat";

    private ComponentUtils() {

    }

    /**
     * 获取fragment 参数. 确保返回的bundle不为空.
     *
     * @param fragment fragment
     * @return 返回参数
     */
    @NonNull
    public static Bundle getSafeArguments(@NonNull Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        return arguments;
    }

    /**
     * 获取fragment 参数. 确保返回的bundle不为空.
     *
     * @param fragment fragment
     * @return 返回参数
     */
    @NonNull
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Bundle getSafeArguments(@NonNull android.app.Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        return arguments;
    }

    /**
     * 显示{@link Dialog}. 内部加了非空判断以及异常处理.
     *
     * @param dialog 要显示的对话框, 如果为null, 则不显示
     */
    public static void show(@Nullable Dialog dialog) {
        if (dialog == null) {
            return;
        }

        try {
            dialog.show();
        } catch (BadTokenException e) {
        }
    }

    /**
     * 显示{@link DialogFragment}. 内部加了非空判断以及异常处理.
     *
     * @param dialogFragment 要显示的对话框, 如果为null, 则不显示
     * @param fragmentManager fragmentManager
     */
    public static void showByDefaultTag(@Nullable DialogFragment dialogFragment, @Nullable FragmentManager fragmentManager) {
        if (dialogFragment == null || fragmentManager == null) {
            return;
        }

        try {
            dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 显示{@link DialogFragment}. 内部加了非空判断以及异常处理.
     *
     * @param dialogFragment 要显示的对话框, 如果为null, 则不显示
     * @param fragmentManager fragmentManager
     * @param tag             The tag for the fragment, to optionally retrieve it later.
     */
    public static void show(@Nullable DialogFragment dialogFragment, @Nullable FragmentManager fragmentManager, String tag) {
        if (dialogFragment == null || fragmentManager == null) return;
        try {
            dialogFragment.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 显示{@link android.app.DialogFragment}. 内部加了非空判断以及异常处理.
     *
     * @param dialogFragment 要显示的对话框, 如果为null, 则不显示
     * @param fragmentManager fragmentManager
     * @param tag             The tag for the fragment, to optionally retrieve it later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void show2(@Nullable android.app.DialogFragment dialogFragment, @Nullable android.app.FragmentManager fragmentManager, String tag) {
        if (dialogFragment == null || fragmentManager == null) return;
        try {
            dialogFragment.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Display the content view in a popup window anchored to the bottom-left corner of anchor view offset by (xoff, yoff). If the popup does not fit on-screen, it will be resized. If x or y
     * depends on measuring the content then the anchor will be chosen in an attempt to improve positioning.
     * <p>
     * <b>Note:</b> Starting in version {@link android.os.Build.VERSION_CODES#LOLLIPOP} , this method may cause the popup window to fail to display if the anchor view
     * does not have a token, such as when it is not currently attached to a window.
     *
     * @param window 要显示的popup
     * @param anchor the view which will be used to resolve the window position and anchor bottom-start corner.
     * @param xoff   A horizontal offset from the anchor bottom-start corner.
     * @param yoff   A vertical offset from the anchor bottom-start corner.
     */
    public static void showAsDropDown(@Nullable PopupWindow window, @Nullable View anchor, int xoff, int yoff) {
        if ((window == null) || (anchor == null)) return;
        try {
            window.showAsDropDown(anchor, xoff, yoff);
        } catch (BadTokenException e) {
        }
    }

    /**
     * 这是一个仅在{@link android.os.Build.VERSION_CODES#KITKAT}以上版本才可用的API.
     *
     * @param window  要显示的popup
     * @param anchor  the view which will be used to resolve the window position and anchor bottom-start corner.
     * @param xoff    A horizontal offset from the anchor bottom-start corner.
     * @param yoff    A vertical offset from the anchor bottom-start corner.
     * @param gravity Alignment of the popup relative to the anchor within the specified bounds, use Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL with Gravity.TOP, Gravity.BOTTOM,
     *                Gravity.CENTER_VERTICAL to specify alignment with the anchor view on X and Y axes respectively.
     * @see #showAsDropDown(PopupWindow, View, int, int)
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void showAsDropDown(@Nullable PopupWindow window, @Nullable View anchor, int xoff, int yoff, int gravity) {
        if ((window == null) || (anchor == null)) return;
        try {
            window.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (BadTokenException e) {
        }
    }

    /**
     * @see #showAsDropDown(PopupWindow, View, int, int)
     */
    public static void showAsDropDown(@Nullable PopupWindow window, @Nullable View anchor) {
        if ((window == null) || (anchor == null)) return;
        try {
            window.showAsDropDown(anchor);
        } catch (BadTokenException e) {
        }
    }

    /**
     * 显示{@link Toast}. 显示前先交给{@link ToastCompat#hook}处理，内部加了非空判断以及异常处理.
     *
     * @param toast 由Toast.makeText() 返回的Toast
     */
    public static void show(Toast toast) {
        if (toast == null) return;
        try {
            ToastCompat.hook(toast);
            toast.show();
        } catch (RuntimeException e) {
        }
    }
}
