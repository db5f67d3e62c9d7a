package cmt.chinaway.com.lite.module.cashbook.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a valid money amount while it is typed: at most two digits after the
 * point, a leading point becomes "0.", and a leading zero is not followed by another digit.
 */
public class NumberInputListener implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final EditText mEditText;

    public NumberInputListener(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > DECIMAL_DIGITS) {
            fixed = fixed.substring(0, dot + DECIMAL_DIGITS + 1);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            mEditText.setText(fixed);
            // setText runs this listener again, which may shorten the text further ("007" ends as
            // "7"), so the cursor goes to the end of what the field holds now.
            mEditText.setSelection(mEditText.getText().length());
        }
    }
}
