/*
 * Web view that hosts page-to-native calls. A JavaScript object named callNative receives JSON
 * requests, stamps each with the current page instance id and trace data, and hands them to the
 * plugin host on the main thread. Replies come back through evaluateBridgeCallback, which drops
 * any reply whose page instance no longer matches or that arrives after destroy. Each page start
 * renews the instance id. The client also routes special links out of the view, blanks the page on
 * main-frame errors for listed hosts, and tracks the last and first loaded URLs.
 */
package cmt.bratavik.com.lite.jsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.entity.JsRequest;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeDiagnostics;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeLogHelper;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil;
import cmt.bratavik.com.lite.module.main.event.RefreshESignRstEvent;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.resolveactivity.ActivityResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class H5WebView extends WebView  {
    private static final String TAG = H5WebView.class.getSimpleName();
    private static final boolean DEBUG = false;

    private String APP_CACHE_DIRNAME;
    /**
     * Runs after a main-frame load fails for a listed host; it may be null.
     */
    private Runnable mOnErrorReceivedCallback;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private H5PluginHost mH5PluginHost = new H5PluginHost(this);

    private static final String HANDLER_PREFIX = "callNative";
    private InnerJsInterface mInnerJavascriptInterface = new InnerJsInterface();

    // 记录加载的页面地址
    private volatile String mLastLoadedUrl = "";
    // 第一个加载的页面地址，其他域名的 http(s) 链接交给浏览器打开
    private volatile String mStartUrl = "";
    /**
     * Set by destroy; once true, queued dispatches and callbacks are dropped.
     */
    private volatile boolean bridgeDestroyed;
    /**
     * Identifies the current page load. It is copied into each request and compared again both at
     * dispatch time and at callback time.
     */
    private volatile String pageInstanceId = UUID.randomUUID().toString();

    public H5WebView(Context context) {
        super(context);
        init();
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnErrorRecieved(Runnable error) {
        this.mOnErrorReceivedCallback = error;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        APP_CACHE_DIRNAME = getContext().getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings wSet = this.getSettings();
        wSet.setDomStorageEnabled(true);  //H5的LocalStorage功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookie and mixed-content settings exist only from Lollipop on, hence the
            // version check.
            cookieManager.setAcceptThirdPartyCookies(this, true);

            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wSet.setSaveFormData(false); //禁止保存表单
        wSet.setAllowFileAccess(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setUseWideViewPort(true);

        // 拼接版本信息到ua
        String append = " truckdriver" + "/" + EnvUtil.getH5VersionName();
        // Example: a stock agent string gets " truckdriver/5.22.1" appended, the value
        // getH5VersionName returns.
        wSet.setUserAgentString(wSet.getUserAgentString() + append);

        this.setWebViewClient(new MyWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 重置桥诊断状态和页面实例
                JsBridgeDiagnostics.close(mH5PluginHost);
                // The new id makes any request or callback still queued from the old page fail its
                // id check.
                pageInstanceId = UUID.randomUUID().toString();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // about: pages, such as the blank page loaded on error, are not recorded here.
                if (url != null && !url.startsWith("about")) {
                    mLastLoadedUrl = url;
                }

            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.i("JsApp", String.format("H5 onReceivedError: code: %s, desc : %s", error.getErrorCode(), error.getDescription()));
                // Only main-frame failures whose URL contains one of these hosts blank the page
                // and fire the callback; other errors are only logged.
                List<String> targetHosts = new ArrayList<>();
                targetHosts.add("test.web.company.example");
                targetHosts.add("cdn.test.company.example");

                targetHosts.add("demo.web.company.example");
                targetHosts.add("cdn.demo.company.example");

                targetHosts.add("web.freight.example");


                for (String host : targetHosts) {
                    if (request.isForMainFrame() && request.getUrl().toString().contains(host)) {
                        // This goes through the overridden loadUrl, so mLastLoadedUrl becomes
                        // about:blank, and mStartUrl takes it too if it is still empty.
                        loadUrl("about:blank");
                        if (mOnErrorReceivedCallback != null) {
                            mOnErrorReceivedCallback.run();
                        }
                        // Stopping at the first match runs the callback at most once per error.
                        break;
                    }
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 拦截请求
                if (request.getUrl().toString().contains("content-autofill.googleapis.com")) {
                    // 返回一个空的WebResourceResponse对象
                    return new WebResourceResponse("text/plain", "utf-8", null);
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {

                // Order matters: contract callback, dial links, configured intents, the navigation
                // prefix, then other-host web links; anything left loads in this view. Every
                // branch returns true.
                if (maybeInterceptESign(urlStr)) {
                    return true;
                }

                if (urlStr.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                    getContext().startActivity(intent);
                    return true;
                }
                // A true result from the resolver ends handling here.
                if (ActivityResolver.filterIntentInConfig(getContext(), urlStr)) {
                    return true;
                }

                if (urlStr.startsWith("https://uri.amap.com/navigation?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                    getContext().startActivity(intent);
                    return true;
                }

                Uri uri = Uri.parse(urlStr);
                if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                        && !TextUtils.equals(uri.getHost(), Uri.parse(mStartUrl).getHost())) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }

                // Going through the overridden loadUrl records the URL and runs the load on the
                // main thread.
                view.loadUrl(urlStr);
                return true;
            }
        });
        // 以 HANDLER_PREFIX 为名注入到页面
        super.addJavascriptInterface(mInnerJavascriptInterface, HANDLER_PREFIX);
    }

    private boolean maybeInterceptESign(String urlStr) {
        // The passed query value sets the event's result, and the hosting activity is finished
        // either way.
        if (urlStr.startsWith("http://contract-callback.example/placeholder")) {

            Log.d(TAG, "maybeInterceptESign: " + urlStr);

            try {
                Uri uri = Uri.parse(urlStr);
                String passed = uri.getQueryParameter("passed");

                // parseBoolean is true only for "true", ignoring case; a missing or any other
                // value gives false.
                RefreshESignRstEvent event = new RefreshESignRstEvent(Boolean.parseBoolean(passed));

                EventBus.getDefault().post(event);

            } catch (Throwable ignored) {
                ignored.printStackTrace();
                // A failure while parsing or posting still sends a failed result.
                EventBus.getDefault().post(new RefreshESignRstEvent(false));
            }

            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

            return true;
        }

        return false;
    }

    public void registerPlugin(IPlugin plugin) {
        mH5PluginHost.register(plugin);
    }


    private void _evaluateJavascript(final String javascript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.evaluateJavascript(javascript, null);
        } else {
            super.loadUrl("javascript:" + javascript);
        }
    }

    public void evaluateJavascript(final String javascript) {
        // Moves evaluation onto the main thread, since bridge methods run on a WebView background
        // thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                _evaluateJavascript(javascript);
            }
        });
    }

    public void evaluateBridgeCallback(final String javascript, final JsRequest request) {
        runOnMainThread(() -> {
            // A request with no page id skips the page check. A request from an earlier page, or
            // any callback after destroy, is dropped and recorded.
            if (bridgeDestroyed || (request.pageInstanceId != null && !request.pageInstanceId.equals(pageInstanceId))) {
                JsBridgeDiagnostics.stage(request, "CALLBACK_PAGE_INVALID");
                return;
            }
            try {
                _evaluateJavascript(javascript);
                JsBridgeDiagnostics.stage(request, "CALLBACK_EVALUATE_REQUESTED");
            } catch (RuntimeException e) {
                // A runtime failure while evaluating is only recorded, so the caller sees no
                // exception.
                JsBridgeDiagnostics.stage(request, "CALLBACK_DISPATCH_FAILED");
            }
        });
    }

    /**
     * 加载url地址
     */
    @Override
    public void loadUrl(final String url) {
        // javascript: URLs never update the tracked URLs. The first other URL becomes the start
        // URL whose host decides which links stay in this view.
        if (url != null && !url.startsWith("javascript:")) {
            mLastLoadedUrl = url;
            if (mStartUrl.isEmpty()) {
                mStartUrl = url;
            }
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (url != null && url.startsWith("javascript:")) {
                    H5WebView.super.loadUrl(url);
                } else {
                    H5WebView.super.loadUrl(url);
                }
            }
        });
    }

    /**
     * 加载url地址，允许传入http headers
     *
     * @param url                   url地址
     * @param additionalHttpHeaders http headers，可为null
     */
    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        if (url != null && !url.startsWith("javascript:")) {
            mLastLoadedUrl = url;
            if (mStartUrl.isEmpty()) {
                mStartUrl = url;
            }
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (url != null && url.startsWith("javascript:")) {
                    H5WebView.super.loadUrl(url, additionalHttpHeaders);
                } else {
                    H5WebView.super.loadUrl(url, additionalHttpHeaders);
                }
            }
        });
    }

    @Override
    public void reload() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                H5WebView.super.reload();
            }
        });
    }


    private void runOnMainThread(Runnable runnable) {
        // Runs at once on the main looper; otherwise it is queued, and the call returns before the
        // work runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public class InnerJsInterface {
        /**
         * Called on a bridge thread, so only parsing and stamping happen here, and dispatch is
         * posted to the main thread.
         */
        @JavascriptInterface
        public void execNative(String jsonStr) {
            try {
                JsRequest request = JsonUtils.parse(jsonStr, JsRequest.class);
                // A null parse result is sent down the same path as a parse error.
                if (request == null) {
                    throw new IOException("Empty bridge request");
                }
                // The id is captured at call time; the main-thread check below drops the request
                // if a new page started in between.
                request.pageInstanceId = pageInstanceId;
                // Failures in trace setup or logging are swallowed so they cannot stop dispatch.
                try {
                    request.traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                    request.callStartTime = System.currentTimeMillis();
                    JsBridgeLogHelper.INSTANCE.recordCallNative(request, mLastLoadedUrl);
                } catch (Throwable ignored) {

                }
                runOnMainThread(() -> {
                    if (bridgeDestroyed || !pageInstanceId.equals(request.pageInstanceId)) {
                        JsBridgeDiagnostics.stage(request, "DISPATCH_PAGE_INVALID");
                        return;
                    }
                    try {
                        mH5PluginHost.callNative(request);
                    } catch (RuntimeException e) {
                        JsBridgeDiagnostics.stage(request, "DISPATCH_EXCEPTION");
                        // A plugin runtime error goes to callErrorBack with code -10000 and a
                        // retry message.
                        mH5PluginHost.callErrorBack(request, -10000, "调用失败，请重试");
                    }
                });
            } catch (IOException e) {
                // A parse failure gets a fresh request carrying only a trace id for the
                // diagnostics record, and nothing is sent back to the page.
                JsRequest request = new JsRequest();
                request.traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeDiagnostics.stage(request, "PARSE_FAILED");
            }
        }


        @JavascriptInterface
        public String appCommonInfo() {
            // Returns a JSON object holding the OS level, app version, environment name, bridge
            // version 7 and platform; a serialisation error returns null.
            Map<String, String> props = new HashMap<>(7);
            props.put("osVersion", "" + Build.VERSION.SDK_INT);
            props.put("appClientVersion", EnvUtil.getH5VersionName());
            props.put("appClientEnv", EnvUtil.getConfig().envStr);
            props.put("jsBridgeVersion", "7");
            props.put("osClient", "android");

            try {
                return JsonUtils.toString(props);
            } catch (IOException e) {
                return null;
            }
        }

        @JavascriptInterface
        public int getJsBridgeVersionCode() {
            return Integer.parseInt("7");
        }


    }

    @Override
    public void destroy() {
        // The flag is set first, so work already posted to the main thread sees it and returns.
        bridgeDestroyed = true;
        JsBridgeDiagnostics.close(mH5PluginHost);
        super.destroy();
    }

    public PluginHost getPluginHost() {
        return mH5PluginHost;
    }
}
