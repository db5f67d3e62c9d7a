/*
 * Gives each waybill category a display name, a numeric value and a tab key. Three constants share
 * the tab key none.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

public enum WaybillType {
    CONFIRMING("待确认", 6, "to_be_confirmed"),
    WaitingDriving("待发车", -11, "waiting_for_depart"),
    SHIPPING("运输中", 10, "in_transit"),
    FINISHED("已完成", 5, "completed"),
    DISCARDED("已作废", 7, "none"),

    CYT("财运通", 100, "none"),

    NONE("不支持运单", -1, "none");

    WaybillType(String name, int value, String tab) {
        this.name = name;
        this.value = value;
        this.tab = tab;
    }

    /**
     * Holds the display text and is separate from Enum.name(), which still returns the constant's
     * identifier.
     */
    public String name;

    public int value;

    public String tab;

    /**
     * Returns the first constant whose value matches, or null for any unmatched number. For
     * example, from(-1) gives NONE, but from(99) gives null rather than NONE.
     */
    public static WaybillType from(int value) {
        WaybillType[] values = values();
        for(WaybillType type : values) {
            if(type.value == value) {
                return type;
            }
        }
        return null;
    }
}
