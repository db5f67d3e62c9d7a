/*
 * Hosts one web page in a WebView, driven by intent extras, and exposes a JavaScript bridge named
 * "native" that lets the page read user and task data and control the title bar, loading dialog
 * and navigation. Extras are copied into fields when the action bar is set up; onCreate then
 * configures the WebView and loads mUrl. Each load starts a 10-second timer. onPageFinished
 * cancels it and shows either the page or the error view, depending on mIsErr. A page can register
 * JavaScript function names through initTopbar for the back and right title buttons, and these are
 * cleared at every page start.
 */
package cmt.bratavik.com.lite.module;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.InitWebTopBarEntity;
import cmt.bratavik.com.lite.entity.LocationEntity;
import cmt.bratavik.com.lite.jsapp.MyWebViewClient;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeLogHelper;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.resolveactivity.ActivityResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen opened with the EXTRA_* keys below. showNextPage also starts a new instance of this same
 * class from inside the page.
 */
public class CommonWebActivity extends BaseActivity {

    /**
     * Extra keys read by handleIntent. showNextPage fills URL, TITLE and TITLEBAR when it opens
     * the next page.
     */
    public static final String EXTRA_STR_TITLE = "title";
    public static final String EXTRA_STR_URL = "url";
    public static final String EXTRA_STR_TASK_ID = "task_id";
    public static final String EXTRA_STR_TASK_CODE = "task_code";
    public static final String EXTRA_STR_MSG_ID = "msg_id";
    /**
     * Both boolean extras default to true when the starting intent leaves them out.
     */
    public static final String EXTRA_BOOLEAN_TITLEBAR = "need_titlebar";
    public static final String EXTRA_BOOLEAN_SUBTITLE = "need_subtitlebar";
    /**
     * Read as a string label, not a boolean. When it equals the localized filter string, the right
     * button calls the page's showFilter().
     */
    public static final String EXTRA_STR_RIGHTBTN = "need_rightBtn";
    private static final String TAG = "CommonWebActivity";
    private static final boolean DEBUG = false;
    /**
     * Appended directly to the WebView's default user agent with no separator, so the page sees
     * the default string followed by this text.
     */
    private static final String WEBVIEW_USER_AGENT_SUFFIX = "com.bratavik.cmt";
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Error panel. It is shown with mWebView hidden whenever a load fails, times out or starts
     * while offline.
     */
    @BindView(R.id.errView)
    View mErrView;
    @BindView(R.id.reload_btn)
    View mReloadBtn;
    @BindView(R.id.hint)
    TextView mErrorHint;
    @BindView(R.id.common_web_view)
    WebView mWebView;
    private String mUrl;
    private String mTitle;
    private String mTaskId;
    private String mTaskCode;
    private String mMsgId;
    /**
     * Name of a page JavaScript function registered by initTopbar. While it is non-null, back
     * presses call it instead of closing the screen.
     */
    private String mBackFunc;
    /**
     * Function name that the right title button calls when mRightMenu is not the filter label. It
     * is set by initTopbar and cleared at each page start.
     */
    private String mRightBtnFunc;
    private UserInfo mUserInfo;
    private boolean mNeedTitleBar = true;
    private boolean mNeedSubTitle = true;
    /**
     * Starts empty, but handleIntent overwrites it with null when the right-button extra is
     * absent.
     */
    private String mRightMenu = "";
    /**
     * Timeout timer from the latest loadUrl call. It is disposed when a page finishes or the
     * activity is destroyed.
     */
    private Disposable mDisposable;
    /**
     * Failure flag. Load errors, an HTTP error on the page URL itself, or the timeout set it.
     * loadUrl clears it. onPageFinished reads it to pick the page or the error view.
     */
    private boolean mIsErr = false;
    private boolean mIsShowLoading = true;

    /**
     * Only calls super, so the extras of a new intent are not read and the current page stays
     * loaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        // Snapshot of the user, kept for the bridge's getToken, getUid and setTitle. getOrgName
        // and getOrgCode read the user again on each call.
        mUserInfo = UserInfoManager.getUser();
        // The bridge, download listener and client must be installed before the first load so the
        // first page can already use them.
        initWebSetting();
        // mUrl is set only by handleIntent, which runs from intiActionBar, so that setup must have
        // happened before this line.
        loadUrl(mUrl);
    }

    @Override
    protected void intiActionBar(AppCompatActivity appCompatActivity) {
        // All intent-derived fields are filled here, even on the branch that hides the action bar.
        handleIntent(getIntent());

        // Without a title bar the action bar is hidden and this returns early, so neither the
        // subtitle nor the right button text is applied.
        if (!mNeedTitleBar) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            return;
        } else {
            super.intiActionBar(appCompatActivity);
        }

        // The organization name is shown as subtitle only when a title was passed and the subtitle
        // extra is not false.
        if (!TextUtils.isEmpty(mTitle) && mNeedSubTitle) {
            setSubTitleName(UserInfoManager.getUser().getOrgName());
        }

        setTitleRightBtnText(mRightMenu);
    }


    @Override
    protected String getCurrentTitleName() {
        return mTitle;
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        // equals is called on the resource string, so a null mRightMenu falls through to the else
        // branch instead of throwing.
        if (this.getString(R.string.filter).equals(mRightMenu)) {
            mWebView.loadUrl("JavaScript:showFilter();");
        } else {
            if (mRightBtnFunc != null) {
                // For example, after initTopbar stores "onSave", this loads
                // "JavaScript:onSave();", which runs that function in the current page.
                mWebView.loadUrl("JavaScript:" + mRightBtnFunc + "();");
            }
        }

    }

    private void initWebSetting() {
        // WebView timers are global to the process, so this resumes JavaScript timers that another
        // screen may have paused.
        mWebView.resumeTimers();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUserAgentString(webSettings.getUserAgentString() + WEBVIEW_USER_AGENT_SUFFIX);
        // Stops pages loaded from file URLs from reaching content of other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Every @JavascriptInterface method of JavaScriptInterface becomes callable as
        // window.native.<name> from any page loaded in this WebView.
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "native");

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView. The URL is handed to whatever app
                // answers ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        //支持设置网络资源调试。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            // Remote debugging of page content is turned on only when the app's ApplicationInfo
            // carries FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.setWebViewClient(new MyWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result means the resolver handled the URL itself, so the WebView does not
                // load it.
                if (ActivityResolver.filterIntentInConfig(
                        CommonWebActivity.this.getContext(), url)) {
                    return true;
                }
                Uri uri = Uri.parse(url);
                if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                        && !TextUtils.equals(uri.getHost(), Uri.parse(mUrl).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }

                // Returning true after loading manually keeps the WebView from also loading the
                // URL itself, which would load it twice.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only marks the failure. The error view is shown once onPageFinished runs.
                mIsErr = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Functions registered by the previous page must not be called from the new one.
                // The back button is shown again because initTopbar may have hidden it.
                mBackFunc = null;
                mRightBtnFunc = null;
                setLeftBtnVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (view.getUrl().equals(request.getUrl().toString())) {
                    mIsErr = true;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancels the 10-second timeout so it cannot replace a loaded page with the error
                // view. Disposing an already disposed RxJava Disposable has no effect.
                mDisposable.dispose();
                if (mWebView != null) {
                    dismissLoading();
                    // With mIsErr false the page is revealed and the error panel hidden. Otherwise
                    // onNetError shows the panel and the hint.
                    if (!mIsErr) {
                        mWebView.setVisibility(View.VISIBLE);
                        mErrView.setVisibility(View.GONE);
                    } else {
                        onNetError();
                    }
                }
            }
        });
    }

    @OnClick(R.id.reload_btn)
    void onReloadClicked() {
        loadUrl(mUrl);
    }

    private void handleIntent(Intent intent) {
        // The only caller passes getIntent(), so the fields read from intent and from getIntent()
        // below come from the same intent.
        mUrl = intent.getStringExtra(EXTRA_STR_URL);
        mTitle = intent.getStringExtra(EXTRA_STR_TITLE);
        mTaskId = intent.getStringExtra(EXTRA_STR_TASK_ID);
        mTaskCode = intent.getStringExtra(EXTRA_STR_TASK_CODE);
        mMsgId = intent.getStringExtra(EXTRA_STR_MSG_ID);
        mNeedTitleBar = getIntent().getBooleanExtra(EXTRA_BOOLEAN_TITLEBAR, true);
        mNeedSubTitle = getIntent().getBooleanExtra(EXTRA_BOOLEAN_SUBTITLE, true);
        mRightMenu = getIntent().getStringExtra(EXTRA_STR_RIGHTBTN);
    }

    /**
     * The parameter shadows the field and is what gets loaded. When offline, the error panel is
     * shown at once, with no loading dialog and no timer.
     */
    private void loadUrl(String mUrl) {
        if (!NetWorkDetectionUtils.isNetworkConnected(CommonWebActivity.this)) {
            mErrView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            // Both checks normally agree, so this picks the no-network hint unless connectivity
            // returns between the two calls.
            int errorStrRes = NetWorkDetectionUtils.isNetworkConnected(CommonWebActivity.this) ?
                    R.string.network_error_hint_in_bg : R.string.no_net_hint_in_bg;
            mErrorHint.setText(errorStrRes);
            return;
        }
        // Cleared before each attempt, so an error from a previous attempt does not hide a page
        // that now loads.
        mIsErr = false;
        showLoadingDialog();
        // If onPageFinished has not disposed this within 10 seconds, the page is marked failed and
        // the error view is shown. Observable.timer emits on RxJava's computation scheduler, so
        // observeOn moves the handler to the main thread before it touches views.
        mDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mIsErr = true;
                        onNetError();
                    }
                });
        // Loaded after the timer starts, so the timeout covers the whole load.
        mWebView.loadUrl(mUrl);
    }

    /**
     * Shared by the timeout and by onPageFinished. The hint says "network error" while a
     * connection exists and "no network" otherwise, and the loading dialog is closed either way.
     */
    private void onNetError() {
        mErrView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        int errorStrRes = NetWorkDetectionUtils.isNetworkConnected(CommonWebActivity.this) ?
                R.string.network_error_hint_in_bg : R.string.no_net_hint_in_bg;
        mErrorHint.setText(errorStrRes);
        dismissLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 页面停止时上报并清空缓存的日志
        MqttLogService.INSTANCE.flush(null);
    }

    @Override
    protected void onDestroy() {
        // A pending timeout would otherwise still try to change views after the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Also reached from the title's left button. While a page function is registered, the
        // activity never closes on back, so the page must navigate or close itself, for example
        // through goBack or onJSCallBack.
        if (mBackFunc != null) {
            mWebView.loadUrl("JavaScript:" + mBackFunc + "();");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Bridge object injected as "native". Its methods run on a WebView background thread, not the
     * UI thread, which is why view work is posted with runOnUiThread. Each method first records
     * the call with a new trace ID and the current mUrl. Getters also record their result and
     * start time. Every logging step is wrapped in catch Throwable so a logging failure never
     * reaches the page.
     */
    public class JavaScriptInterface {

        private Context mContext;

        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public String getToken() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getToken", "", mUrl);
            } catch (Throwable ignored) {
            }
            // Taken from the snapshot read in onCreate, not from the current user.
            String result = mUserInfo.getToken();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getToken", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String getUid() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getUid", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mUserInfo.getUserId();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getUid", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String getMsgId() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getMsgId", "", mUrl);
            } catch (Throwable ignored) {
            }
            // Null when the starting intent carried no message ID.
            String result = mMsgId;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getMsgId", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "setTitle", title != null ? title : "", mUrl);
            } catch (Throwable ignored) {
            }
            //使用web端title 需要设置 need_titlebar
            if (mNeedTitleBar)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitleName(title);
                    }
                });

            // When subtitles are enabled, each page title also resets the subtitle to the
            // organization name from the onCreate snapshot.
            if (mNeedSubTitle)
                // 使用web端title 需要在设置标题的同时，设置副标题
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSubTitleName(mUserInfo.getOrgName());
                    }
                });
        }

        @JavascriptInterface
        public void initTopbarTitle(final String titleData) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "initTopbarTitle", titleData != null ? titleData : "", mUrl);
            } catch (Throwable ignored) {
            }
            JSONObject titleJsonObj;
            try {
                titleJsonObj = new JSONObject(titleData);
                final String title = titleJsonObj.getString("title");
                // The key is read exactly as "subttitle". getString throws JSONException when a
                // key is missing, so {"title":"A"} changes nothing and only logs.
                // {"title":"A","subttitle":"B"} sets both.
                final String subTitle = titleJsonObj.getString("subttitle");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitleName(title);
                        setSubTitleName(subTitle);
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(TAG, "got JSONException when parse title");
            }
        }

        @JavascriptInterface
        public void openBrowser(String url) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "openBrowser", url != null ? url : "", mUrl);
            } catch (Throwable ignored) {
            }
            // An ACTION_VIEW intent for the URL. A device with no matching app only logs the
            // failure.
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(Uri.parse(url));
            try {
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                LogUtils.e(TAG, "no activity to open url", e);
            }
        }

        @JavascriptInterface
        public String getTitle() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTitle", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mTitle;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTitle", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String getLocations() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getLocations", "", mUrl);
            } catch (Throwable ignored) {
            }
            // Returns null when there is no location client. Otherwise it returns the JSON form of
            // a LocationEntity holding the last known latitude and longitude.
            if (CmtApplication.sLocationClient == null) {
                return null;
            }
            LocationEntity locationEntity = new LocationEntity();
            locationEntity.setLat(CmtApplication.sLocationClient.getLastKnownLocation().getLatitude());
            locationEntity.setLng(CmtApplication.sLocationClient.getLastKnownLocation().getLongitude());

            String result;
            try {
                result = JsonUtils.toString(locationEntity);
            } catch (IOException e) {
                LogUtils.e(TAG, "got IOException when parse LocationEntity", e);
                return null;
            }
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getLocations", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public void onJSCallBack(int code) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "onJSCallBack", String.valueOf(code), mUrl);
            } catch (Throwable ignored) {
            }
            // Only code 0 closes the screen, with RESULT_OK for the caller. Other codes are logged
            // and ignored.
            if (code == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }

        @JavascriptInterface
        public void initTopbar(String json) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "initTopbar", json != null ? json : "", mUrl);
            } catch (Throwable ignored) {
            }
            InitWebTopBarEntity webTopBarEntity = null;
            try {
                // The function names stored here stay in effect until the next onPageStarted
                // clears them. That reset also shows the back button again, but the right button
                // keeps the text and visibility set here.
                webTopBarEntity = JsonUtils.parse(json, InitWebTopBarEntity.class);
                mBackFunc = webTopBarEntity.getBackBtnFunc();
                mRightBtnFunc = webTopBarEntity.getRightBtnFunc();
                if (webTopBarEntity.isHideBackBtn()) {
                    setLeftBtnVisibility(View.GONE);
                }
                String btnText = webTopBarEntity.getRightBtnText();
                // An empty or null text leaves the right button as it was.
                if (!TextUtils.isEmpty(btnText)) {
                    setRightBtnVisibility(View.VISIBLE);
                    setTitleRightBtnText(btnText);
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "IOException when initTopBar", e);
            }

        }

        @JavascriptInterface
        public void goBack() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "goBack", "", mUrl);
            } catch (Throwable ignored) {
            }
            // WebView history methods must run on the UI thread. With no history left, the screen
            // closes instead.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                    else finish();
                }
            });
        }

        @JavascriptInterface
        public String getTaskId() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTaskId", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mTaskId;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTaskId", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String getTaskCode() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTaskCode", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mTaskCode;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTaskCode", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public void backToHome() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "backToHome", "", mUrl);
            } catch (Throwable ignored) {
            }
            // Goes to MainActivity only while the application's isWorkSpaceSec flag is set. This
            // screen stays on the back stack.
            if (CmtApplication.getInstance().isWorkSpaceSec) {
                Intent backIt = new Intent();
                backIt.setClass(CommonWebActivity.this, MainActivity.class);
                startActivity(backIt);
            }
        }

        @JavascriptInterface
        public void showNextPage(String data) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showNextPage", data != null ? data : "", mUrl);
            } catch (Throwable ignored) {
            }
            try {
                JSONObject dataJson = new JSONObject(data);
                Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
                intent.putExtra(EXTRA_STR_URL, dataJson.getString("url"));
                intent.putExtra(EXTRA_STR_TITLE, dataJson.getString("title"));
                intent.putExtra(EXTRA_BOOLEAN_TITLEBAR, true);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "showNextPage occurred exceptions.", e);
            }
        }

        @JavascriptInterface
        public void logout() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "logout", "", mUrl);
            } catch (Throwable ignored) {
            }
            // Same effect as tokenExpire: log out through PlatformUtils, then close this screen.
            PlatformUtils.logout();
            finish();
        }

        @JavascriptInterface
        public void tokenExpire() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "tokenExpire", "", mUrl);
            } catch (Throwable ignored) {
            }
            PlatformUtils.logout();
            finish();
        }

        @JavascriptInterface
        public void showLoading() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showLoading", "", mUrl);
            } catch (Throwable ignored) {
            }
            // Posted to the UI thread because the dialog is a view operation and bridge calls
            // arrive on a background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            });
        }

        @JavascriptInterface
        public void hideLoading() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "hideLoading", "", mUrl);
            } catch (Throwable ignored) {
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }

        @JavascriptInterface
        public void showToast(final String data) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showToast", data != null ? data : "", mUrl);
            } catch (Throwable ignored) {
            }
            String content = null;
            try {
                // Expects {"content":"..."}. On a parse error, content stays null and is still
                // passed to ToastUtil.show.
                JSONObject dataJson = new JSONObject(data);
                content = dataJson.getString("content");
            } catch (JSONException e) {
                LogUtils.e(TAG, "showToast occurred JSONException.", e);
            }
            ToastUtil.show(content);
        }

        @JavascriptInterface
        public void linkError(String errorData) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "linkError", errorData != null ? errorData : "", mUrl);
            } catch (Throwable ignored) {
            }
            JSONObject errorJsonObj = null;
            try {
                errorJsonObj = new JSONObject(errorData);
                // Only replaces mUrl and does not load it. The new value is used by the reload
                // button, by the host check in shouldOverrideUrlLoading, and in later bridge logs.
                mUrl = errorJsonObj.getString("url");
            } catch (JSONException e) {
                LogUtils.e(TAG, "got JSONException when parse url", e);
            }
        }

        @JavascriptInterface
        public String getOrgName() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getOrgName", "", mUrl);
            } catch (Throwable ignored) {
            }
            // Reads the current user on each call, unlike getToken and getUid, which use the
            // snapshot.
            String result = UserInfoManager.getUser().getOrgName();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getOrgName", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;

        }

        @JavascriptInterface
        public String getOrgCode() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getOrgCode", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = UserInfoManager.getUser().getOrgcode();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getOrgCode", result, invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public boolean networkIsReachable() {
            String traceId = "";
            long invokeTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "networkIsReachable", "", mUrl);
            } catch (Throwable ignored) {
            }
            boolean result = NetWorkDetectionUtils.isNetworkConnected(CommonWebActivity.this);
            try {
                // The boolean is logged as the string "true" or "false".
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "networkIsReachable", String.valueOf(result), invokeTime);
            } catch (Throwable ignored) {
            }
            return result;
        }


        @JavascriptInterface
        public void makePhoneCall(final String phoneNumData) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "makePhoneCall", phoneNumData != null ? phoneNumData : "", mUrl);
            } catch (Throwable ignored) {
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject phoneJson;
                    try {
                        // Parsed on the UI thread. The JSON needs a "phoneNumber" key, and the
                        // number is passed to Utility.callWithPermissionCheck.
                        phoneJson = new JSONObject(phoneNumData);
                        String phoneNumber = phoneJson.getString("phoneNumber");
                        Utility.callWithPermissionCheck(CommonWebActivity.this, phoneNumber);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "got JSONException when parse phoneNumData", e);
                    }
                }
            });
        }
    }
}
