/*
 * Event class with no fields, so only its type carries meaning.
 */
package cmt.bratavik.com.lite.module.waybill.event;

public class WaybillCancelEvent {
}
