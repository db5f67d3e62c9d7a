package cmt.chinaway.com.lite.module.cashbook.function;

/**
 * Implemented by the adapter of a DockingExpandableListView: the state of the docked header for
 * the row at the top (childPosition -1 is the group row): 1 hidden, 2 pushed up by the next group, 3 docked.
 */
public interface IDockingController {
    int getDockingState(int groupPosition, int childPosition);
}
