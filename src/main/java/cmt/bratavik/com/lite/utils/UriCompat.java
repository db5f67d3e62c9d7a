package cmt.bratavik.com.lite.utils;

import android.net.Uri;

/**
 * Uri compat package (Uri's with multiple "?" appears as query param valued)
 *
 */

public class UriCompat {
    /**
     * Uri 兼容
     *
     * @param uri 需要检测的 uri，可能存在两个 "?" 的现象
     * @return 返回一个兼容的最新的 Uri
     */
    public static Uri fixQuery(Uri uri) {
        String queryStr = uri.getEncodedQuery();
        // A Uri without a query is returned as is. Example: query "a=1?b=2" becomes "a=1&b=2".
        // All other parts of the Uri are kept; only the query is replaced.
        if (queryStr != null) {
            String newQueryStr = queryStr.replaceAll("\\?", "&");
            Uri.Builder builder = uri.buildUpon();
            uri = builder
                    .encodedQuery(newQueryStr)
                    .build();
        }
        return uri;
    }


}
