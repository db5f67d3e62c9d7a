/*
 * Adds signing query parameters and tracing headers to outgoing requests. intercept first checks
 * whether the URL already has accessid, token or sign. If it has none of them, it takes the part
 * of the path after "rest", and buildQueryParams appends access id, timestamp, session values,
 * client info, referer and signature to the URL. Every request, signed or not, then gets a random
 * trace id header and a fixed source header, is logged, and is passed on. buildQueryParams reads
 * the current user and environment config at call time, so the parameters follow the session as it
 * is when the request is sent.
 */
package cmt.bratavik.com.lite.api.interceptor;

import android.text.TextUtils;
import android.util.Log;

import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.chinaway.com.lite.util.PrefUtils;
import com.g7e6.clogin.net.GatewaySign4Customer;
import cmt.bratavik.com.lite.util.UserSession;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求拦截器，为请求追加签名参数与追踪头.
 */

public class SignedRequestInterceptor implements Interceptor{
    private String TAG = SignedRequestInterceptor.class.getSimpleName();
    /**
     * Builds the query string with no leading separator, starting with accessid. g7timestamp,
     * orgcode and referer are skipped when the URL already has them, so the URL's own values are
     * kept.
     */
    private String buildQueryParams(String rawPath, String method, HttpUrl httpUrl){
        String path, paramStr, timestamp;
        StringBuilder paramsBuilder;
        UserInfo user = UserSession.getCurrentUser();
        paramsBuilder = new StringBuilder();
        path = rawPath;
        // The timestamp is in milliseconds; it is the g7timestamp value when that parameter is
        // added, and it is always the timestamp fed into the signature.
        timestamp = String.valueOf(System.currentTimeMillis());
        paramsBuilder.append("accessid="+EnvUtil.getConfig().ACCEES_ID);
        if (TextUtils.isEmpty(httpUrl.queryParameter("g7timestamp"))) {
            paramsBuilder.append("&g7timestamp=" + timestamp);
        }
        paramsBuilder.append("&app=1");
        if(user != null){//登录之后需要上传 orgcode token uid 外网域名路径不需要 token orgcode键值对
            // These are substring checks, so any path that contains either fragment gets no token.
            if (!path.contains("/auth/router") && !path.contains("/ntocc-bff/config")) {
                paramsBuilder.append("&token=" + user.getToken());
            }
            if (!path.contains("v1/truck-driver-lite/bill/addCarnum")//必须不带 orgcode的接口
            && !path.contains("v1/truck-driver-lite/bill/save")
            && !path.contains("v1/truck-driver-lite/bill/truckStopAddr")
            && !path.contains("v1/truck-driver-lite/bill/truckStop")) {
                if (TextUtils.isEmpty(httpUrl.queryParameter("orgcode"))) {//URL中已带orgcode时不再追加
                    if (!TextUtils.isEmpty(user.getOrgcode())){
                        paramsBuilder.append("&orgcode=" + user.getOrgcode());
                    }
                }
            }
            // Like orgcode, uid is appended only when the stored value is non-empty.
            if (!TextUtils.isEmpty(user.getUserId())) {
                paramsBuilder.append("&uid=" + user.getUserId());
            }
        }
        // Client type, app version and referer are appended whether or not a user is logged in.
        paramsBuilder.append("&ua=android&appclientversion="+ EnvUtil.getAppVersionName());
        if (TextUtils.isEmpty(httpUrl.queryParameter("referer"))) {
            paramsBuilder.append("&referer="+ PrefUtils.getVegaReferer());
        }
        // The signature takes only the secret, the HTTP method, this call's timestamp and the
        // path; the other query parameters do not enter it.
        GatewaySign4Customer signer = new GatewaySign4Customer();
        paramStr = signer.calSign(EnvUtil.getConfig().SECRET, method, timestamp, path);
        paramsBuilder.append("&sign=" + paramStr);
        return paramsBuilder.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();

        String path = httpUrl.encodedPath();
        String[] paths;
        // If any one of these three parameters is present, the URL is sent unchanged but still
        // gets the trace headers.
        if(TextUtils.isEmpty(httpUrl.queryParameter("accessid")) //已带签名参数的请求不再重复签名
                && TextUtils.isEmpty(httpUrl.queryParameter("token"))
                && TextUtils.isEmpty(httpUrl.queryParameter("sign"))
                && !TextUtils.isEmpty(path)) {
            // For example, "/api/rest/v1/task/list" splits into "/api/" and "/v1/task/list", and
            // the path becomes the latter; a path without "rest" is kept whole.
            paths = path.split("rest");
            if(paths.length > 1){
                path = paths[1];
            }
            String url = httpUrl.toString(),r=null;
            if(TextUtils.isEmpty(httpUrl.query())){
                url=url+"?";
            }else{
                url=url+"&";
            }
            // substring(1) drops the leading slash, so "/v1/task/list" is signed as
            // "v1/task/list".
            r = buildQueryParams(path.substring(1), chain.request().method(), httpUrl);
            if (r != null) {
                request = request.newBuilder()
                        .url(url + buildQueryParams(path.substring(1), chain.request().method(), httpUrl))
                        .build();
            } else { //无法生成参数时登出并返回占位响应
                Log.e(TAG, "conflict");
                LoginUtils.logout();
                return new okhttp3.Response.Builder()
                        .code(10086)
                        .protocol(Protocol.HTTP_2)
                        .message("Dummy response")
                        .body(ResponseBody.create(MediaType.get("text/html; charset=utf-8"), ""))
                        .request(chain.request())
                        .build();
            }
        }
        // A random UUID without its dashes gives a 32-character hex trace id.
        String traceId = UUID.randomUUID().toString().replace("-", "");
        // addHeader appends, so any header with the same name already on the request is kept
        // alongside the new one.
        Request.Builder builder = request.newBuilder()
                .addHeader("X-B3-TraceId", traceId)
                .addHeader("x-g7-source", "{\"native\":\"native\",\"platform\":\"android\",\"from\":\"sxb\"}");
        Request newRequest = builder.method(request.method(), request.body()).build();
        AppUtils.logRequestTrace(newRequest);
        Log.i("OkHttp","traceId = "+traceId);
        // The response from the rest of the chain is returned as is.
        return  chain.proceed(newRequest);
    }
}
