package cmt.bratavik.com.lite.observers.h5refresh;

import java.util.Map;

/**
 * 监听需要刷新的页面路径
 *
 */
public interface H5PathRefreshObserver {
    /**
     * 原生通知可能需要刷新的H5路径
     * @param path  h5路径
     * @param data  需要传递给H5的参数
     */
    void onNotifyRefresh(String path, Map<String, Object> data);
}
