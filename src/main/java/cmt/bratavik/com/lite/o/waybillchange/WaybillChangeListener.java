/*
 * Tells a listener which kind of change happened to which waybill.
 */
package cmt.bratavik.com.lite.o.waybillchange;

import cmt.bratavik.com.lite.module.waybill.entity.Waybill;

public interface WaybillChangeListener {
    void onWaybillChange(ChangeType type, Waybill waybill);
}
