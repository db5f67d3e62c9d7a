/*
 * Refresh event that carries a delay value, zero when built with the no-argument constructor.
 */
package cmt.bratavik.com.lite.module.waybill.event;

/**
 * 刷新event
 */

public class RefreshEvent {

    private long delay;


    public RefreshEvent() {
        this.delay = 0L;
    }

    public RefreshEvent(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
