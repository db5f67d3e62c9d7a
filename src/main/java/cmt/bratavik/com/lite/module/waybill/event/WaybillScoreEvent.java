/*
 * Waybill scoring event that holds the Waybill passed to its constructor in a public field.
 */
package cmt.bratavik.com.lite.module.waybill.event;

import cmt.bratavik.com.lite.module.waybill.entity.Waybill;

/**
 * 运单评分事件
 */

public class WaybillScoreEvent {
    public Waybill waybill;
    public WaybillScoreEvent(Waybill waybill) {
        this.waybill=waybill;
    }
}
