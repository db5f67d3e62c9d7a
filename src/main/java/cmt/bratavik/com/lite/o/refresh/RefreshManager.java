/*
 * Singleton that sends refresh notices to every registered listener, one call per url. A
 * comma-separated string of urls can be sent at once with notifyUrls, or stored with
 * setPendingUrls and delivered later by flushPending. The urls list only records registered urls;
 * no notify method reads it, so every listener gets every url.
 */
package cmt.bratavik.com.lite.o.refresh;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefreshManager {

    private static final String TAG = "a";
    private final List<String> urls = new ArrayList<>();
    private static RefreshManager instance;
    private final List<RefreshListener> listeners = new ArrayList<>();
    private String pendingUrls = "";

    private RefreshManager() {}

    public static RefreshManager getInstance() {
        if (instance == null) {
            synchronized (RefreshManager.class) {
                if (instance == null) {
                    instance = new RefreshManager();
                }
            }
        }
        return instance;
    }

    public void register(RefreshListener listener, String url) {
        Log.d(TAG, "url : " + url);
        // Listener and url are deduplicated separately, so registering one listener under two urls
        // keeps one listener entry and two urls.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        if (!this.urls.contains(url)) {
            this.urls.add(url);
        }
    }

    public void flushPending() {
        if (pendingUrls != null && pendingUrls.length() > 0) {
            // Example: "a,b" with two listeners gives four calls, url by url; "a,,b" also passes
            // an empty string for the middle segment.
            String[] arr = pendingUrls.split(",");
            for (String url : arr) {
                for (RefreshListener l : listeners) {
                    l.onNotifyRefresh(url, null);
                }
            }
        }
        // Cleared even when nothing was pending, so a second flush delivers nothing.
        pendingUrls = "";
    }

    public void notifyUrls(String url) {
        if (url != null && url.length() > 0) {
            String[] arr = url.split(",");
            for (String s : arr) {
                for (RefreshListener l : listeners) {
                    l.onNotifyRefresh(s, null);
                }
            }
        }
    }

    public void notifyListeners(String url, Map<String, Object> data) {
        for (RefreshListener listener : listeners) {
            listener.onNotifyRefresh(url, data);
        }
    }

    public void unregister(RefreshListener listener, String url) {
        this.listeners.remove(listener);
        this.urls.remove(url);
    }

    /**
     * Replaces any earlier pending string; null is accepted, and flushPending then skips delivery.
     */
    public void setPendingUrls(String remoteNotification) {
        pendingUrls = remoteNotification;
    }
}
