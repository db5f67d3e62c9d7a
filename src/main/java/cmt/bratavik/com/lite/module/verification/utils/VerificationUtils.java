/*
 * Groups small static helpers that verification screens use to react to text input, check fields
 * for content, clear cached verification data and handle a fetched key. No state is shared between
 * them. Each works only on its arguments, and the cache helper also works on RomCacheUtils.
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
import cmt.bratavik.com.lite.utils.RomCacheUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.OsUtils;

public class VerificationUtils {

    private final static String TAG = "VerificationUtils";

    private final static boolean DEBUG = false;

    /**
     * Each TextView gets its own watcher with its own snapshot, and the same runnable runs for a
     * change in any of them.
     */
    public static void watchTextChange(final Runnable runnable, TextView... textViews) {
        for (TextView tv : textViews) {
            tv.addTextChangedListener(new TextWatcher() {

                private String mBeforeCs;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Snapshot of the text before the edit. Because of it, an edit that leaves the
                    // text identical, such as setText with the current value, does not run the
                    // runnable.
                    mBeforeCs = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 字符不一致时触发
                    if (!s.toString().equals(mBeforeCs)) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * Long.MIN_VALUE marks an unset time and is replaced by the current clock value. Every other
     * value, including 0 and negatives, is returned unchanged.
     */
    public static long transformValidTime(long time) {
        long result = time;
        if (time == Long.MIN_VALUE) {
            result = System.currentTimeMillis();
        }
        return result;
    }

    /**
     * Returns true only when every view has text and stops at the first empty one. With no views
     * at all it returns true.
     */
    public static boolean isBatchNotEmpty(TextView... views) {
        for (TextView view : views) {
            if (TextUtils.isEmpty(view.getText())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotEmpty(TextView tv) {
        return !isEmpty(tv);
    }

    public static boolean isEmpty(TextView tv) {
        return TextUtils.isEmpty(tv.getText());
    }

    public static void clearLocalCache() {
        // Hands a task that nulls the driver, car, card and verify-preview caches to
        // ThreadPoolMgr.runOnBackground.
        ThreadPoolMgr.runOnBackground(() -> {
            RomCacheUtils.setDriverInfoCache(null);
            RomCacheUtils.setCarInfoCache(null);
            RomCacheUtils.setCardInfoCache(null);
            RomCacheUtils.setVerifyPreviewCache(null);
        }, 10);
    }

    /**
     * A null pair.first means no key was obtained. The toast then shows pair.second, or the
     * generic server-error text if that is empty, the dialog is dismissed on the main thread, and
     * true tells the caller to stop. Otherwise the key is stored and false is returned: pair ("k",
     * msg) with index 1 sets keys[1] to "k". index must lie inside keys.
     */
    public static boolean composeKeyResult(Dialog dialog, String[] keys, int index,
                                           Pair<String, String> pair) {
        if (pair.first == null) {
            OsUtils.runSafeMainThread(() -> {
                String msg = TextUtils.isEmpty(pair.second) ? CmtApplication.sApplication
                        .getString(R.string.prompt_server_error) : pair.second;
                ToastUtil.show(msg);
                dialog.dismiss();
            });
            return true;
        } else {
            keys[index] = pair.first;
        }
        return false;
    }
}
