package cmt.bratavik.com.lite.observers.waybill;

import cmt.bratavik.com.lite.module.waybill.entity.Waybill;

/**
 * Called once per notifyChange, with the type given to hostWaybill.
 */
public interface WaybillChangeObserver {
    /**
     * 运单改变监听
     *
     * @param type 改变类型
     * @param waybill 运单
     */
    void onWaybillChange(WaybillChangeType type, Waybill waybill);
}
