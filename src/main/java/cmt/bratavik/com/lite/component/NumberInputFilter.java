/*
 * Amount filter that trims typed text so that no more than DECIMAL_DIGITS characters follow the
 * decimal point.
 */
package cmt.bratavik.com.lite.component;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 自定义输入金额过滤器
 */
public class NumberInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions arrive as an empty source, and returning null keeps them unchanged.
        if ("".equals(source.toString())) {
            return null;
        }
        String dValue = dest.toString();
        String[] splitArray = dValue.split("\\.");
        // Only edits after a dot with digits behind it are checked. For "12.34" plus "5", diff = 2
        // + 1 − 2 = 1, so the source is trimmed to empty and the key is dropped; "12.3" plus "4"
        // gives 0 and is kept.
        if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
            String dotValue = splitArray[1];
            int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
            if (diff > 0) {
                return source.subSequence(start, end - diff);
            }
        }
        return null;
    }
}
