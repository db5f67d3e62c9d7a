// Stand-in for parkingwang vehicle-keyboard com.parkingwang.keyboard.view.KeyboardView (not served):
// the keys of the plate keyboard.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/** Rows of character keys, with a delete key and (unless hidden) an OK key. */
public class KeyboardView extends LinearLayout {

    private static final int KEYS_PER_ROW = 10;

    /** Told of each key pressed. */
    public interface OnKeyListener {
        void onKey(String text);

        void onDelete();

        void onConfirm();
    }

    private OnKeyListener mOnKeyListener;

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        setClickable(true);
    }

    public void setOnKeyListener(OnKeyListener listener) {
        mOnKeyListener = listener;
    }

    /** Lays out these keys, then the delete key and the OK key. */
    public void update(List<String> keys, boolean hideOKKey) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = newRow();
            }
            final String key = keys.get(i);
            row.addView(newKey(key, v -> {
                if (mOnKeyListener != null) {
                    mOnKeyListener.onKey(key);
                }
            }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        LinearLayout last = newRow();
        last.addView(newKey("删除", v -> {
            if (mOnKeyListener != null) {
                mOnKeyListener.onDelete();
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (!hideOKKey) {
            last.addView(newKey("确定", v -> {
                if (mOnKeyListener != null) {
                    mOnKeyListener.onConfirm();
                }
            }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private Button newKey(String text, OnClickListener listener) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setTextColor(Color.BLACK);
        key.setAllCaps(false);
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(listener);
        return key;
    }
}
