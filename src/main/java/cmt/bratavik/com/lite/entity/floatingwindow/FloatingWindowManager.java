/*
 * Keeps a shared list of FloatingWindowObserver instances and hands each FloatingWindowData to
 * them on the main thread. notifyFloatingWindow either takes a ready data object or wraps title,
 * content and type strings into one. It then posts delivery to a Handler on the main Looper, so
 * observers run after the call returns.
 */
package cmt.bratavik.com.lite.entity.floatingwindow;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FloatingWindowManager {

    private final List<FloatingWindowObserver> observerList;
    private final Handler handler;
    private static FloatingWindowManager instance;

    private FloatingWindowManager() {
        super();
        this.observerList = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    public void addObserver(FloatingWindowObserver observer) {
        // contains uses equals, so registering the same observer twice keeps a single entry.
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    public void removeObserver(FloatingWindowObserver observer) {
        observerList.remove(observer);
    }

    public void notifyFloatingWindow(String title, String content, String type) {
        FloatingWindowData data = new FloatingWindowData();
        data.setTitle(title);
        data.setContent(content);
        data.setActionType(type);
        notifyFloatingWindow(data);
    }

    public void notifyFloatingWindow(final FloatingWindowData floatingWindowData) {
        // The observer list is read when the posted task runs, not at post time, so an observer
        // added in between still receives this data. Every observer gets the same data instance.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<FloatingWindowObserver> iterator = observerList.iterator();
                while (iterator.hasNext()) {
                    FloatingWindowObserver observer = iterator.next();
                    observer.onFloatingWindow(floatingWindowData);
                }
            }
        });
    }

}
