/*
 * Callback that EventDispatcher invokes once for each dispatched event.
 */
package cmt.bratavik.com.lite.o.dispatch;

public interface DispatchListener {
    void onDispatch(DispatchEvent event);
}
