/*
 * Shows an option row with a name on the left, a label on the right and a divider below. A
 * selected icon appears at the end of the label while the row is checked. Because the row
 * implements Checkable, a ListView with a choice mode can drive its state.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

/**
 * 选项菜单项视图
 */
public class OptionItemView extends FrameLayout implements Checkable {

    private boolean mIsChecked;

    private TextView mLeftOptionName;

    private TextView mRightOptionName;

    private View mDividerView;

    public OptionItemView(Context context) {
        super(context);
        // Inflates the row layout into this view at construction, so the setters can be called
        // right away.
        initViews(context);
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.option_list_item, this, true);
        mLeftOptionName = findViewById(R.id.text_view_option_value);
        mRightOptionName = findViewById(R.id.selected_text);
        mDividerView = findViewById(R.id.divider);
    }

    public void setDividerVisibility(int visibility) {
        mDividerView.setVisibility(visibility);
    }

    @Override
    public void setChecked(final boolean checked) {
        // Drawables change only when the state actually changes. Checking puts ic_selected at the
        // right of the label, and unchecking clears all four compound drawables.
        if (checked != mIsChecked) {
            mIsChecked = checked;
            if (checked) {
                mRightOptionName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_selected, 0);
            } else {
                mRightOptionName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    public void setOptionName(String name) {
        mLeftOptionName.setText(name);
    }

    public void setOptionName(int resId) {
        mLeftOptionName.setText(resId);
    }

    public void setOptionLabel(String label) {
        mRightOptionName.setText(label);
    }

    public void setOptionLabel(int resId) {
        mRightOptionName.setText(resId);
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the icon follows the flipped state.
        setChecked(!mIsChecked);
    }
}
