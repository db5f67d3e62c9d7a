/*
 * Receives a refresh notice for one url, with data that may be null.
 */
package cmt.bratavik.com.lite.o.refresh;

import java.util.Map;

public interface RefreshListener {
    void onNotifyRefresh(String url, Map<String, Object> data);
}
