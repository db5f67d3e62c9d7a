package cmt.bratavik.com.lite.observers.waybill;

/**
 * Kinds of waybill change reported through WaybillChangeObservable.
 */
public enum WaybillChangeType {
    // 发货单发货事件
    SHIP,
    // 接收单接单事件
    RECEIVE,
    // 发货单修改事件
    MOD_SHIP,
    // 接收单修改事件
    MOD_RECEIVE
}
