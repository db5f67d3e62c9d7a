// Stand-in for NiceSpinner org.angmarch.views.NiceSpinnerBaseAdapter (not served; written from this
// app's callers, which extend it without type arguments).
package org.angmarch.views;

import android.widget.BaseAdapter;

/** The drop-down rows of a {@link NiceSpinner}; knows which row is selected and the text of each. */
public abstract class NiceSpinnerBaseAdapter extends BaseAdapter {

    /** The row the spinner shows as selected. */
    protected int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The item at this position as the spinner shows it. */
    public abstract Object getItemInDataset(int position);
}
