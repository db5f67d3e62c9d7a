/*
 * Relays page-refresh requests to every registered observer as path strings. A comma-separated
 * string is split, and each piece goes to every observer with null data; the params variant sends
 * its string unsplit with a data map. A string can also be stored with setCachedRefreshPath and
 * delivered later by notifyCachedRefreshPath, which then clears it.
 */
package cmt.bratavik.com.lite.observers.h5refresh;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 监听需要刷新的页面路径
 *
 */
public class H5PathRefreshObservable {

    private static final String TAG = H5PathRefreshObservable.class.getSimpleName();

    private H5PathRefreshObservable() {
    }

    private static H5PathRefreshObservable instance;

    public static H5PathRefreshObservable getInstance() {
        if (instance == null) {
            synchronized (H5PathRefreshObservable.class) {
                if (instance == null) {
                    instance = new H5PathRefreshObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Holds one pending comma-separated string; setting it again replaces the old value rather
     * than appending.
     */
    private String cachedRefreshPath = "";

    private final List<String> urlList = new ArrayList<>();
    private final List<H5PathRefreshObserver> observerList = new ArrayList<>();

    /**
     * 增加要监听的页面路径
     *
     * @param observer 观察者
     * @param url      路径
     */
    public void addObserver(H5PathRefreshObserver observer, String url) {
        Log.d(TAG, "url : " + url);
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
        if (!urlList.contains(url)) {
            urlList.add(url);
        }
    }

    /**
     * 移除监听的路径
     *
     * @param observer 观察者
     * @param url      路径
     */
    public void removeObserver(H5PathRefreshObserver observer, String url) {
        observerList.remove(observer);
        urlList.remove(url);
    }

    /**
     * 通知路径刷新
     *
     * @param refreshPathStr 路径
     */
    public void notifyRefreshPath(String refreshPathStr) {
        if (refreshPathStr == null || refreshPathStr.length() <= 0) {
            return;
        }
        // Example: "a,b" with two observers gives four calls, both observers getting "a" and then
        // both getting "b"; split drops trailing empty pieces.
        String[] refreshPathArray = refreshPathStr.split(",");
        for (String path : refreshPathArray) {
            for (H5PathRefreshObserver observer : observerList) {
                observer.onNotifyRefresh(path, null);
            }
        }
    }

    /**
     * 通知路径刷新
     *
     * @param refreshPathStr 路径
     * @param data           需要给H5传递的参数
     */
    public void notifyRefreshPathWithParams(String refreshPathStr, Map<String, Object> data) {
        // No split and no empty check: the string reaches observers as given.
        for (H5PathRefreshObserver observer : observerList) {
            observer.onNotifyRefresh(refreshPathStr, data);
        }
    }

    public void setCachedRefreshPath(String path) {
        cachedRefreshPath = path;
    }

    public void notifyCachedRefreshPath() {
        if (cachedRefreshPath != null && cachedRefreshPath.length() > 0) {
            String[] refreshPathArray = cachedRefreshPath.split(",");
            for (String path : refreshPathArray) {
                for (H5PathRefreshObserver observer : observerList) {
                    observer.onNotifyRefresh(path, null);
                }
            }
        }
        // Cleared even when nothing was sent, so a cached string is delivered at most once.
        cachedRefreshPath = "";
    }
}
