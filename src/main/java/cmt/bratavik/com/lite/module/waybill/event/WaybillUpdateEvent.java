package cmt.bratavik.com.lite.module.waybill.event;

/**
 * 修改运单后发出的事件
 */
public class WaybillUpdateEvent {

    /**
     * 若不为null，表示待送车的运单ID
     */
    public String needDeliveryCarWayBillId = null;
}
