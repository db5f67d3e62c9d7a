/*
 * Event object with one public show flag, set by its constructor.
 */
package cmt.bratavik.com.lite.module.waybill.event;

public class PayeeConfirmEvent {
    public boolean show;

    public PayeeConfirmEvent(boolean show) {
        this.show = show;
    }
}
