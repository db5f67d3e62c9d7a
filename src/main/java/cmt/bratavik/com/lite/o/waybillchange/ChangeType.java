package cmt.bratavik.com.lite.o.waybillchange;

/**
 * Kind of change passed to WaybillChangeListener along with the hosted waybill.
 */
public enum ChangeType {
    SHIP, //发货
    RECEIVE, //收货
    MOD_SHIP, //修改发货登记单据
    MOD_RECEIVE//修改收货登记单据
}
