package cmt.bratavik.com.lite.util;

import android.net.Uri;

public class UriUtils {

    public static Uri normalizeQuery(final Uri uri) {

        // rebuild the uri from scheme, host and query, turning every '?' inside the query into '&'
        String queryStr = uri.getEncodedQuery();
        if (queryStr != null) {
            queryStr = queryStr.replaceAll("\\?", "&");
            return new Uri.Builder().scheme(uri.getScheme())
                    .authority(uri.getHost()).encodedQuery(queryStr).build();
        } else {
            return uri;
        }
    }
}
