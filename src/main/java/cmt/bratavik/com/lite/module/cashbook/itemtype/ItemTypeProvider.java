/*
 * Declares one lookup from a group and child position to an int item type.
 */
package cmt.bratavik.com.lite.module.cashbook.itemtype;

public interface ItemTypeProvider {

    /**
     * 返回itemtype，参数是groupPosition, childPosition
     */
    int getItemType(int groupPosition, int childPosition);
}
