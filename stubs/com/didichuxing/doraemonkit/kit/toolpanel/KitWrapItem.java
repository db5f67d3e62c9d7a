// Stand-in for DoKit's com.didichuxing.doraemonkit.kit.toolpanel.KitWrapItem (DoKit is not served):
// one entry of a panel group: its type, shown name, checked state, group and tool.
package com.didichuxing.doraemonkit.kit.toolpanel;

import com.didichuxing.doraemonkit.kit.AbstractKit;

public class KitWrapItem {
    private final int itemType;
    private final String name;
    private final boolean checked;
    private final String groupName;
    private final AbstractKit kit;

    public KitWrapItem(int itemType, String name, boolean checked, String groupName, AbstractKit kit) {
        this.itemType = itemType;
        this.name = name;
        this.checked = checked;
        this.groupName = groupName;
        this.kit = kit;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public boolean getChecked() {
        return checked;
    }

    public String getGroupName() {
        return groupName;
    }

    public AbstractKit getKit() {
        return kit;
    }
}
