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
        String queryStr = uri.getQuery();
        // A Uri without a query is returned as is. Example: query "a=1?b=2" becomes "a=1&b=2".
        // Only the scheme, host and query are kept.
        if (queryStr != null) {
            String newQueryStr = queryStr.replaceAll("\\?", "&");
            Uri.Builder builder = new Uri.Builder();
            uri = builder.scheme(uri.getScheme())
                    .authority(uri.getHost())
                    .encodedQuery(newQueryStr)
                    .build();
        }
        return uri;
    }


}
