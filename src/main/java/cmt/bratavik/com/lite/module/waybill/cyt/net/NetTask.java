/*
 * Lazily created singleton that holds one OkHttpClient and a Retrofit instance built on it for
 * creating API service proxies. create() builds Retrofit on first use through flushBaseUrl, which
 * also snapshots the common parameters from AppUtils into mCommonParam. Every request then passes
 * through NetInterceptor, which adds headers and the logid, token, gid and common query
 * parameters, and logs the URL without the token along with the elapsed time. Config must be
 * initialized first, because the gid and device code are read from it.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net;

import android.text.TextUtils;
import android.util.Log;

import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class NetTask {

    @Retention(RetentionPolicy.SOURCE)
    @interface NET_ERRNO {
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface NET_ERRMSG {
    }

    /**
     * Connect, read and write timeouts are each TIME_OUT seconds, caching is off, and connection
     * failures are retried; Retrofit is not built here.
     */
    private NetTask() {
        mOkHttpClient = new okhttp3.OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new NetInterceptor())
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .cache(null)
                .build();
    }

    private static class NetInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // header replaces any User-Agent the service declared, while addHeader appends, so a
            // declared Accept or Referer stays alongside these values.
            builder.header("User-Agent", AppUtils.getUA());
            builder.addHeader("Accept", "application/json");
            builder.addHeader("Referer", EnvUtil.getConfig().CYT_H5_URL);

            builder.addHeader("from", "driver");

            // The builder already holds the headers set above; appendQueryString only swaps in the
            // new URL and builds, so those headers carry over.
            request = appendQueryString(request, builder);
            // 日志中不输出token
            String reqStr = request.url().newBuilder().removeAllQueryParameters("token").build().toString();
            long t1 = System.nanoTime();

            // The timing covers proceed, which includes any later interceptors and the network
            // round trip; for example 12,345,678 ns logs as "12.3ms".
            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            Log.d(TAG,
                    String.format("[URL]%s \n[Time] %.1fms\n", reqStr, (t2 - t1) / 1e6d));
            return response;
        }

        /**
         * addQueryParameter appends rather than replaces, so a URL that already has logid, token
         * or gid sends both values. mCommonParam is set by flushBaseUrl before the Retrofit that
         * uses this client exists.
         */
        private Request appendQueryString(Request request, Request.Builder builder) {
            // 公共请求参数
            HttpUrl.Builder urlBuilder = request.url()
                    .newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());

            urlBuilder.addQueryParameter("logid", AppUtils.getLogID());
            urlBuilder.addQueryParameter("token", UserInfoManager.getToken());

            //根据请求url配置相应的gid
            String gidTmp = getGid(getUrlType(request.url().encodedPath()));
            if(!TextUtils.isEmpty(gidTmp)){
                urlBuilder.addQueryParameter("gid", gidTmp);
            }

            for (Map.Entry<String, String> entry : mCommonParam.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            return builder
                    .url(urlBuilder.build())
                    .build();

        }

        /**
         * Type 0 reads a fixed key from NS_DEFAULT in global mode. Type 1 parses the stored
         * company JSON and takes its group_id. Type 2 is always "0". Any other type leaves "".
         */
        private String getGid(int urlType){
            String gid = "";
            switch (urlType){
                case 0:
                    gid = Config.getString(
                            CommKV.NS_DEFAULT,
                            "fa68d3f980f8a26a");
                    break;
                case 1:
                    String companyRaw = Config.getString(
                            CommKV.NS_DEFAULT,
                            "ass_phone_account_used_company");
                    if(!TextUtils.isEmpty(companyRaw)) {
                        gid = SimpleTokener.getOneLevelJOSNObject(companyRaw).optString("group_id");
                    }
                    break;
                case 2:
                    gid = "0";
                    break;
            }
            return gid;
        }

        //0=gid取本地配置
        //1=gid取当前使用公司的group_id
        //2=gid固定为0
        private int getUrlType(String urlPath){
            // Matching is by prefix on the encoded path: "/api/Driver/list" gives 1,
            // "/api/Login/sms" gives 2, "/api/Order" gives 0, and an empty path gives -1. Because
            // startsWith is used, "/api/DriverInfo" also gives 1.
            int type = -1;
            if(TextUtils.isEmpty(urlPath)){
                return type;
            }

            if(urlPath.startsWith("/api/Driver")
                    || urlPath.startsWith("/api/Reservation/Reservation/cancel")
                    || urlPath.startsWith("/api/Trade/OnlinePay")
                    || urlPath.startsWith("/api/Shipper/Reservation") ){

                type = 1;
            }else if(urlPath.startsWith("/api/Loan")
                    || urlPath.startsWith("/api/Basic/Image")
                    || urlPath.startsWith("/api/Client/Login")
                    || urlPath.startsWith("/api/Login")){

                type = 2;
            }else {
                type = 0;
            }
            return type;
        }
    }

    private static final String TAG = "NetTask";
    //网络请求超时时间
    private static final int TIME_OUT = 12;

    //单例对象
    private static volatile NetTask mInstance = null;

    //OkHttpClient对象
    private OkHttpClient mOkHttpClient = null;
    //Retrofit对象
    private Retrofit mRetrofit = null;
    //公共参数
    private static volatile Map<String, String> mCommonParam = null;

    /**
     * One static factory, reused by every Retrofit instance that flushBaseUrl builds.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    /**
     * 网络错误
     */
    public static final int ERRNO_NET_ERROR = -1000001;
    /**
     * 网络错误信息
     */
    public static final String ERRNO_NET_ERROR_MSG = "网络请求失败，请稍后重试";
    /**
     * 网络错误提示
     */
    public static final String ERRNO_NET_ERROR_NOTICE = "当前网络环境不稳定，请重试一次";
    /**
     * 解析错误
     */
    public static final int ERRNO_PARSE_ERROR = -1000000;
    /**
     * 错误提示
     */
    public static final String ERRNO_PARSE_ERROR_MSG = "网络错误，请稍后重试";
    /**
     * 请求成功
     */
    public static final int ERRNO_SUCCESS = 0;
    /**
     * 请求成功提示
     */
    public static final String ERRNO_SUCCESS_MSG = "请求成功";

    /**
     * 获取单例
     */
    public static NetTask getInstance() {
        // Double-checked locking on the volatile field: the second null check inside the lock
        // stops two racing threads from both constructing.
        if (mInstance == null) {
            synchronized (NetTask.class) {
                if (mInstance == null) {
                    mInstance = new NetTask();
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建一个Api对象
     */
    public <T> T create(Class<T> service) {
        // The first call builds Retrofit; later calls reuse it until flushBaseUrl replaces it.
        if (mRetrofit == null) {
            flushBaseUrl();
        }
        return mRetrofit.create(service);
    }

    public Map<String, String> getCommonParam() {
        return mCommonParam;
    }

    /**
     * Rebuilds Retrofit against the current environment's URL and replaces the common parameters;
     * service proxies created earlier keep the old Retrofit. Retrofit's baseUrl throws
     * IllegalArgumentException unless the URL's path ends with "/".
     */
    public void flushBaseUrl() {
        String tag = "assistant_" + EnvUtil.currentEnv();
        //获取公参信息
        HashMap<String, String> commonParam = AppUtils.getReqCommonParams(tag);
        //创建公参信息对象
        HashMap<String, String> params = new HashMap<>();
        //添加框架通用配置
        params.putAll(commonParam);
        // The fully filled map is published to the volatile field in one assignment, so the
        // interceptor never reads a half-built map.
        mCommonParam = params;
        mRetrofit = new Retrofit.Builder()
                .baseUrl(EnvUtil.getConfig().CYT_H5_URL)
                .client(mOkHttpClient)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .addConverterFactory(JacksonConverterFactory.create(CommonNetConfigKt.getObjectMapper()))
                .build();
    }
}
