/*
 * Stateless helpers for the verification screens. They clear the cached certificate data in the
 * background, move a Pair's value into a result array or report its error, test whether TextViews
 * are empty, replace a sentinel time with the current time, and attach text listeners that fire
 * only when the text really changes.
 */
package cmt.bratavik.com.lite.module.verification.utils;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.widget.TextView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.util.StoreAccessor;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.bratavik.android.utils.OsUtils;

import com.bratavik.android.thread.ThreadPoolMgr;

public class VerifyViewUtils {
    public static void clearCachedData() {
        // The caches are cleared off the calling thread, so they may still hold data right after
        // this returns.
        ThreadPoolMgr.runOnBackground(() -> {
            StoreAccessor.setIdCardCache(null);
            StoreAccessor.setDriverLicenseCache(null);
            StoreAccessor.setVehicleLicenseCache(null);
            StoreAccessor.setQualificationCache(null);
        }, 10);
    }

    /**
     * 处理Pair数据
     *
     * @param dialog  first为null时关闭的对话框
     * @param results 需要填充的结果集合
     * @param i       填充结果集合填的index
     * @param pair    需要填充的数据（如果正常，Pair['first']填充数据，且{@link #handlePairResult}返回false）
     * @return 如果Pair['first']为空，{@link #handlePairResult}返回true
     */
    public static boolean handlePairResult(Dialog dialog, String[] results, int i, Pair<String, String> pair) {
        // Example: Pair(null, "") shows the common error text, dismisses the dialog, returns true
        // and leaves results untouched. Pair("a", "b") stores "a" at results[i] and returns false.
        // The toast and the dismiss are wrapped in runSafeMainThread.
        if (pair.first == null) {
            OsUtils.runSafeMainThread(() -> {
                String message = TextUtils.isEmpty(pair.second) ? CmtApplication.instance.getString(R.string.common_error) : pair.second;
                ToastUtils2.show(message);
                dialog.dismiss();
            });
            return true;
        }
        results[i] = pair.first;
        return false;
    }

    /**
     * 检查所有TextVIew内容是否为空
     *
     * @param views 需要检查的TextView
     * @return 所有都不为空，返回true
     */
    public static boolean areAllFilled(TextView... views) {
        // With no views passed, the loop never runs and the method returns true.
        for (TextView view : views) {
            if (TextUtils.isEmpty(view.getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断TextView内容是否为空
     *
     * @param t 需要判断的TextView
     * @return true内容为空
     */
    public static boolean isEmpty(TextView t) {
        return TextUtils.isEmpty(t.getText());
    }

    /**
     * 判断TextView内容是否不为空
     *
     * @param t 需要判断的TextView
     * @return true内容不为空
     */
    public static boolean isNotEmpty(TextView t) {
        return !TextUtils.isEmpty(t.getText());
    }

    /**
     * 检测long是否用代表没有值，代表没有值时返回一个当前时间值
     *
     * @param time 可能没有值的时间
     * @return 不是Long.MIN_VALUE，返回本来的结果，是Long.MIN_VALUE，返回当前时间
     */
    public static long orCurrentTime(long time) {
        // Long.MIN_VALUE marks a missing time. Example: orCurrentTime(Long.MIN_VALUE) gives the
        // current epoch milliseconds, while 0 is returned unchanged.
        return time == Long.MIN_VALUE ? System.currentTimeMillis() : time;
    }

    /**
     * 同时给多个TextView设置TextWatcher，仅在文本实际改变时回调
     *
     * @param views  填充callback的TextView集合
     * @param action 回调的callback
     */
    public static void addTextWatcher(Runnable action, TextView... views) {
        for (TextView view : views) {
            view.addTextChangedListener(new TextWatcher() {
                // Each view gets its own watcher, so lastText is tracked per view.
                private String lastText;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    lastText = charSequence.toString();
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Compares the whole text before and after the edit, so setting identical
                    // text, such as replacing "ab" with "ab", does not run the action.
                    if (editable.toString().equals(lastText)) {
                        return;
                    }
                    action.run();
                }
            });
        }
    }
}
