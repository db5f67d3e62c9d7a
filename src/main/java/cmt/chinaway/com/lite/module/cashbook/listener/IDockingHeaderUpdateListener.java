package cmt.chinaway.com.lite.module.cashbook.listener;

import android.view.View;

/**
 * Fills the docked header of a DockingExpandableListView with the group now at its top.
 */
public interface IDockingHeaderUpdateListener {
    void onUpdate(View header, int groupPosition, boolean groupExpanded);
}
