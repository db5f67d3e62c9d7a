/*
 * TextView that implements Checkable by keeping a flag and showing a checked or unchecked circle
 * drawable at its left edge. setChecked is the one place that changes both, and toggle flips the
 * state through it.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

public class CheckedTextView extends TextView implements Checkable {


    private boolean  mIsChecked;
    private Context  mContext;

    public CheckedTextView(Context context) {
        this(context, null);
    }

    public CheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Calling setChecked here makes the unchecked drawable visible from construction on.
        setChecked(false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setChecked(boolean checked) {
        mIsChecked = checked;
        if (checked) {
            // This replaces all four compound drawables, so any top, right or bottom drawables set
            // from XML are cleared.
            setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.circle_check_box_on), null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.circle_check_box_off), null, null, null);
        }
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

}
