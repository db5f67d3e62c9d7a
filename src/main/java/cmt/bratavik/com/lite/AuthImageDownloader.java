package cmt.bratavik.com.lite;

import android.content.Context;

import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.envmanager.EnvUtil;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The image loader's downloader (CmtApplication.initImageLoader): network images from the app's
 * backend (the scheme, host and port of BASE_URL) are requested with the signed-in user's common
 * headers, as the app's API requests are, so that pictures the backend serves only to a signed-in
 * user load too. Pictures from any other host get no such headers.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        URL backend = new URL(EnvUtil.getConfig().BASE_URL);
        URL target = connection.getURL();
        Map<String, String> headers = backend.getProtocol().equals(target.getProtocol())
                && backend.getHost().equalsIgnoreCase(target.getHost()) && backend.getPort() == target.getPort()
                ? G7CLoginEngineBySxb.Companion.getMInstance().obtainCommonHeader() : null;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        return connection;
    }
}
