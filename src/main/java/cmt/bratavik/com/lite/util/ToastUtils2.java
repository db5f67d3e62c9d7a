/*
 * Shows toasts that use a custom styled TextView, through one shared Toast built from the
 * application context. Every show path leads to showWithDuration, which builds a fresh view on
 * each call, sets it on the shared toast and shows it. The two text-or-resource helpers pick a
 * string resource for empty text and ignore runtime failures.
 */
package cmt.bratavik.com.lite.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

public class ToastUtils2 {

    /**
     * Created on the first show and kept for the life of the process, so a new message replaces
     * the view on the same toast object.
     */
    private static Toast toast;

    private static TextView createToastView(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixel values, while setTextSize(13) is in scaled pixels.
        int sideMargin = 60;
        int verticalMargin = 10;
        params.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
        TextView toastView = new TextView(context);
        toastView.setLayoutParams(params);
        int horizontalPadding = 24;
        int verticalPadding = 12;
        toastView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        toastView.setBackgroundResource(R.drawable.bg_toast_content);
        toastView.setTextColor(Color.parseColor("#CAD6D7"));
        toastView.setGravity(Gravity.CENTER);
        toastView.setLineSpacing(6, 1);
        toastView.setTextSize(13);
        return toastView;
    }

    public static void showById(int msgId) {
        showWithDuration(CmtApplication.getInstance().getResources().getText(msgId), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence msg) {
        showWithDuration(msg, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(CharSequence msg, int duration) {
        // Null or empty text shows an empty toast instead of failing.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        TextView toastView = createToastView(CmtApplication.getInstance());
        if (toast == null) {
            toast = new Toast(CmtApplication.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(duration);
        toastView.setText(msg);
        toast.setView(toastView);
        toast.show();
    }

    public static void showFormatted(String formatStr, Object... args) {
        showWithDuration(String.format(formatStr, args), Toast.LENGTH_SHORT);
    }

    public static void showTextOrDefault(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                // Empty text shows error_default here and error_unknown in showTextOrFallback; any
                // RuntimeException thrown while showing is dropped.
                showById(R.string.error_default);
            } else {
                show(msg);
            }
        } catch (RuntimeException e) {
            // failures while showing a toast are ignored
        }
    }

    public static void showTextOrFallback(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                showById(R.string.error_unknown);
            } else {
                show(msg);
            }
        } catch (RuntimeException e) {
            // failures while showing a toast are ignored
        }
    }
}
