/*
 * Signs each outgoing OkHttp request for the gateway and adds tracing and client headers.
 * intercept first checks whether the URL already carries accessid, token or sign. If none is
 * there, it appends the parameter string from generateVegaParams, whose sign2 value is computed
 * over the URL's query plus those added parameters. It then adds a fresh trace id, fixed source
 * headers and the login engine's common headers, and passes the rebuilt request down the chain.
 */
package cmt.bratavik.com.lite.network.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import com.g7e6.clogin.net.GatewaySign4Customer;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    private String TAG = getClass().getSimpleName();


    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String path = httpUrl.encodedPath();

        // Any of these three parameters marks the request as already signed. generateVegaParams
        // always adds accessid, so a request that passes through here again is not signed twice.
        if (TextUtils.isEmpty(httpUrl.queryParameter("accessid"))
                && TextUtils.isEmpty(httpUrl.queryParameter("token"))
                && TextUtils.isEmpty(httpUrl.queryParameter("sign"))
                && !TextUtils.isEmpty(path)) {
            // Splits once at the first "rest", so "/rest/v1/bill/save" gives subPATH
            // "/v1/bill/save"; a path without "rest" is used whole.
            String[] paths = path.split("rest", 2);
            String subPATH = path;
            if (paths.length > 1) {
                subPATH = paths[1];
            }
            String url = httpUrl.toString();
            // Joins with "?" when the URL has no query yet, otherwise with "&".
            if (TextUtils.isEmpty(httpUrl.query())) {
                url += "?";
            } else {
                url += "&";
            }
            // substring(1) drops the leading slash, so "/v1/bill/save" is signed as
            // "v1/bill/save".
            url += generateVegaParams(subPATH.substring(1), chain.request().method(), httpUrl);
            request = request.newBuilder()
                    .url(url)
                    .build();
        }

        // A random UUID without dashes (32 hex characters), new for every request.
        String traceId = UUID.randomUUID().toString().replace("-", "");
        // addHeader appends rather than replaces, so these sit beside any same-named headers
        // already on the request.
        Request.Builder builder = request.newBuilder()
                .addHeader("X-B3-TraceId", traceId)
                .addHeader("from", "driver")
                .addHeader("x-g7-source", "{\"native\":\"native\",\"platform\":\"android\",\"from\":\"sxb\"}")
                .method(request.method(), request.body());
        // A failure while getting the common headers is only printed, and the request still goes
        // out with the headers added above. Entries with a null key or value are skipped.
        try {
            Map<String, String> commonMap = G7CLoginEngineBySxb.Companion.getMInstance().obtainCommonHeader();
            for (Map.Entry<String, String> entry : commonMap.entrySet()) {
                if (entry.getValue() != null && entry.getKey() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request = builder.build();


        // Logs the same id that is sent in X-B3-TraceId, so a log line can be matched to its
        // request.
        Log.i("OkHttp", "traceId = " + traceId);

        return chain.proceed(request);
    }

    /**
     * Builds the auth parameter string. The signature uses the caller's own g7timestamp when one
     * is supplied, which is then not overridden; otherwise it uses the local timestamp.
     */
    private String generateVegaParams(String PATH, String method, HttpUrl httpUrl) {
        // May be null; then no token, orgcode or uid is added.
        UserInfo user = UserInfoManager.getUser();
        final StringBuilder auth = new StringBuilder();
        String timestamp = httpUrl.queryParameter("g7timestamp");
        auth.append("accessid=").append(EnvUtil.getConfig().ACCEES_ID);
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = String.valueOf(System.currentTimeMillis());
            auth.append("&g7timestamp=").append(timestamp);
        }
        auth.append("&app=1"); // 添加app字段
        if (user != null) {
            // These two paths get no token even when a user is logged in.
            if (!(PATH.contains("/auth/router") || PATH.contains("/ntocc-bff/config"))) {
                auth.append("&token=").append(user.getToken());
            }
            // The four bill endpoints, and any URL whose caller already set orgcode, get no
            // orgcode from the user record.
            if (PATH.contains("v1/truck-driver-lite/bill/addCarnum")
                     || PATH.contains("v1/truck-driver-lite/bill/save")
                     || PATH.contains("v1/truck-driver-lite/bill/truckStopAddr")
                     || PATH.contains("v1/truck-driver-lite/bill/truckStop")
                     || !TextUtils.isEmpty(httpUrl.queryParameter("orgcode"))
            ) {
                // 这些接口不主动添加orgcode
            } else if (!TextUtils.isEmpty(user.getOrgcode())) {
                auth.append("&orgcode=").append(user.getOrgcode());
            }

            if (!TextUtils.isEmpty(user.getUserId())) {
                auth.append("&uid=").append(user.getUserId());
            }
        } else {
            if (!PATH.contains("/auth/router")) {
                if (PATH.contains("/ntocc-bff/config")) {
                }
            }
        }
        auth.append("&ua=android");

        // version
        auth.append("&appclientversion=").append(EnvUtil.getAppVersionName());

        // referer
        if (TextUtils.isEmpty(httpUrl.queryParameter("referer"))) {
            auth.append("&referer=").append(PrefUtils.getVegaReferer());
        }

        // 查询字符串参与签名
        String queryString = httpUrl.query();
        // The signed string is the original query followed by the auth parameters. For example,
        // query "a=1" gives "a=1&accessid=...&app=1&..."; with no query it is the auth parameters
        // alone.
        if (TextUtils.isEmpty(queryString)) {
            queryString = auth.toString();
        } else {
            queryString += "&" + auth.toString();
        }

        GatewaySign4Customer sign4Customer = new GatewaySign4Customer();
        String sign = sign4Customer.calSignV2(EnvUtil.getConfig().SECRET, method, timestamp, PATH, queryString);
        // sign2 is appended after signing, so it is not part of the signed string; the caller
        // receives auth plus sign2.
        auth.append("&sign2=").append(sign);
        return auth.toString();
    }


}
