/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. Any
 * RuntimeException is swallowed, so callers never see a failure.
 */
package com.bratavik.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

public class InputMethodUtils {

    private static final String TAG = "InputMethodUtils";
    private static final boolean DEBUG = false;

    /**
     * 显示软键盘
     *
     * @param context Context
     * @param view    Input View
     */
    public static void showSoftKeyboard(@NonNull Context context, @NonNull View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // SHOW_FORCED requests the keyboard even when the user has not explicitly asked
                // for it.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param context Context
     * @param view    View
     */
    public static void hideSoftKeyboard(@NonNull Context context, @NonNull View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // The view supplies the window token. Flags 0 adds no restriction, so the keyboard
                // is hidden however it was shown.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (RuntimeException e) {
        }
    }
}
