// Stand-in for parkingwang vehicle-keyboard com.parkingwang.keyboard.view.InputView (not served;
// written from this app's callers): the row of plate-character cells.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the plate number as one cell per character (7, or 8 for a new-energy plate); the selected
 * cell takes the next key typed.
 */
public class InputView extends LinearLayout {

    private static final int MAX_LENGTH = 8;

    private final TextView[] mCells = new TextView[MAX_LENGTH];
    private int mLength = 7;
    private int mSelected = -1;
    private OnFieldClickListener mOnFieldClickListener;

    /** Told when a cell is tapped (the keyboard then shows its keys). */
    public interface OnFieldClickListener {
        void onFieldClick(int index);
    }

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.BLACK);
            LayoutParams lp = new LayoutParams(0, (int) (44 * density), 1f);
            lp.leftMargin = lp.rightMargin = (int) (2 * density);
            final int index = i;
            cell.setOnClickListener(v -> selectField(index));
            mCells[i] = cell;
            addView(cell, lp);
        }
        updateCells();
    }

    public void setOnFieldClickListener(OnFieldClickListener listener) {
        mOnFieldClickListener = listener;
    }

    /** The characters typed so far, in order. */
    public String getNumber() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mLength; i++) {
            sb.append(mCells[i].getText());
        }
        return sb.toString();
    }

    /** Selects the first cell, as a tap on it does. */
    public void performFirstFieldView() {
        selectField(0);
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public int getFieldCount() {
        return mLength;
    }

    public boolean isCompleted() {
        for (int i = 0; i < mLength; i++) {
            if (mCells[i].getText().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /** 7 cells, or 8 for a new-energy plate; characters beyond the count are dropped. */
    public void setFieldCount(int length) {
        mLength = Math.max(1, Math.min(MAX_LENGTH, length));
        for (int i = mLength; i < MAX_LENGTH; i++) {
            mCells[i].setText("");
        }
        if (mSelected >= mLength) {
            mSelected = mLength - 1;
        }
        updateCells();
    }

    public void setFieldText(int index, String text) {
        if (index >= 0 && index < mLength) {
            mCells[index].setText(text);
            updateCells();
        }
    }

    public String getFieldText(int index) {
        return mCells[index].getText().toString();
    }

    public void setNumber(String number) {
        for (int i = 0; i < mLength; i++) {
            mCells[i].setText(number != null && i < number.length() ? String.valueOf(number.charAt(i)) : "");
        }
        updateCells();
    }

    public void selectField(int index) {
        mSelected = Math.max(0, Math.min(mLength - 1, index));
        updateCells();
        if (mOnFieldClickListener != null) {
            mOnFieldClickListener.onFieldClick(mSelected);
        }
    }

    private void updateCells() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView cell = mCells[i];
            cell.setVisibility(i < mLength ? View.VISIBLE : View.GONE);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setColor(Color.WHITE);
            background.setStroke((int) Math.max(1, density), i == mSelected ? 0xFF418AF9 : 0xFFCCCCCC);
            cell.setBackground(background);
        }
    }
}
