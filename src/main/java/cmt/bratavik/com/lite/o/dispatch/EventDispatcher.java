/*
 * Process-wide singleton that passes each event to its registered listeners, calling them one
 * after another on the caller's thread. Listeners are kept in registration order, each at most
 * once. publish builds an event from loose strings and sends it through dispatch.
 */
package cmt.bratavik.com.lite.o.dispatch;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    private static EventDispatcher instance;

    private final List<DispatchListener> listeners = new ArrayList<>();

    private EventDispatcher() {}

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public void addListener(DispatchListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener receives each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatch(DispatchEvent event) {
        // Loops over the live list, so adding or removing listeners from inside onDispatch can
        // make the ArrayList iterator throw ConcurrentModificationException.
        for (DispatchListener l : listeners) {
            l.onDispatch(event);
        }
    }

    /**
     * Packs the five strings into one event, the last as its value, and dispatches it at once.
     */
    public void publish(String key, String status, String title, String detail, String value) {
        DispatchEvent e = new DispatchEvent();
        e.setKey(key);
        e.setStatus(status);
        e.setTitle(title);
        e.setDetail(detail);
        e.setValue(value);
        this.dispatch(e);
    }

    public void removeListener(DispatchListener listener) {
        listeners.remove(listener);
    }
}
