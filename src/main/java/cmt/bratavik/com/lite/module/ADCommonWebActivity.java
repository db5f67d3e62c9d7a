/*
 * Shows one web page in a full-screen WebView and lets that page's JavaScript call back into the
 * app through an object registered as "native". The URL and title come from the launching intent.
 * onCreate sets up the WebView and starts loadUrl, which arms a 10-second timeout. The
 * WebViewClient callbacks and that timeout share the mIsErr flag, which decides whether the page
 * or the error view is shown when loading ends. Bridge calls run off the UI thread and post view
 * work back with runOnUiThread; they share mBackFunc and mRightBtnFunc with the page-start
 * callback and the back and right-button handlers.
 */
package cmt.bratavik.com.lite.module;

import android.annotation.TargetApi;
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
 * Generic web screen built on BaseActivity, which supplies the title bar, loading dialog and
 * lifecycle binding used below; the system action bar is hidden in favour of that title bar.
 */
public class ADCommonWebActivity extends BaseActivity {

    /**
     * Intent extra keys read by handleIntent and written by showNextPage when the page asks to
     * open a further web screen.
     */
    public static final String EXTRA_STR_URL = "url";
    public static final String EXTRA_STR_TITLE = "title";

    private final static String TAG = "ADCommonWebActivity";
    private static final boolean DEBUG = false;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;

    /**
     * Address loaded by loadUrl and the reload button. Its host decides which links stay inside
     * the WebView, and it is attached to every bridge log record. linkError can replace it at run
     * time.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Both flags start true, so a JavaScript setTitle call updates the title and also sets the
     * subtitle to the user's organisation name.
     */
    private boolean mNeedTitleBar = true;
    private boolean mNeedSubTitle = true;
    /**
     * Compared with the R.string.filter text in titleRightBtnOnClick; with the initial empty value
     * that branch does not match.
     */
    private String mRightMenu = "";
    private String mTaskCode;
    private String mTaskId;
    private String mMsgId;
    /**
     * Names of JavaScript functions the page registers through initTopbar, without parentheses.
     * onPageStarted clears both, so each new page must register them again.
     */
    private String mBackFunc;
    private String mRightBtnFunc;
    /**
     * Error flag shared by loadUrl, the WebViewClient error callbacks and the timeout.
     * onPageFinished reads it to choose between the page and the error view.
     */
    private boolean mIsErr = false;
    private boolean mIsShowLoading = true;
    /**
     * Handle to the load timeout; disposed when a page finishes or the activity is destroyed, so a
     * late tick cannot replace a loaded page with the error view.
     */
    private Disposable mDisposable;
    private UserInfo mUserInfo;
    /**
     * Appended directly to the default user agent with no separator, so the page can tell it is
     * running inside this app.
     */
    private final static String WEBVIEW_USER_AGENT_SUFFIX = "com.bratavik.cmt";

    @BindView(R.id.common_web_view)
    WebView mWebView;
    @BindView(R.id.reload_btn)
    View mReloadBtn;
    @BindView(R.id.errView)
    View mErrView;
    @BindView(R.id.hint)
    TextView mErrorHint;

    /**
     * Only defers to the superclass; handleIntent is not called here, so a new intent delivered to
     * a running instance does not change the URL or title.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Expects intiActionBar to have run already so that handleIntent has filled mUrl. Otherwise
     * loadUrl receives null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        // The user is cached once here; getToken, getUid and setTitle read this copy, while
        // getOrgName and getOrgCode fetch a fresh one.
        mUserInfo = UserInfoManager.getUser();
        initWebSetting();
        loadUrl(mUrl);
    }

    /**
     * Reads the URL and title from the launching intent here, so they are set before onCreate goes
     * on to load the page.
     */
    @Override
    protected void intiActionBar(AppCompatActivity activity) {
        handleIntent(getIntent());
        getSupportActionBar().hide();
    }

    @Override
    protected String getCurrentTitleName() {
        return mTitle;
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    /**
     * Either calls the page's showFilter function or the function registered through initTopbar.
     * If neither applies, the tap does nothing.
     */
    @Override
    protected void titleRightBtnOnClick() {
        if (getString(R.string.filter).equals(mRightMenu)) {
            mWebView.loadUrl("JavaScript:showFilter();");
        } else if (mRightBtnFunc != null) {
            mWebView.loadUrl("JavaScript:" + mRightBtnFunc + "();");
        }
    }

    /**
     * Settings must be applied before the first load; the bridge object and the client installed
     * here decide how every later navigation and error is handled.
     */
    private void initWebSetting() {
        mWebView.resumeTimers();
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 可用JS
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Example: a default agent ending in "Safari/537.36" becomes that same string with the
        // suffix joined straight onto it.
        settings.setUserAgentString(settings.getUserAgentString() + WEBVIEW_USER_AGENT_SUFFIX);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Every public method of JavaScriptInterface marked @JavascriptInterface becomes callable
        // from page script as native.methodName(...).
        mWebView.addJavascriptInterface(new JavaScriptInterface(ADCommonWebActivity.this), "native");
        // Downloads are not handled in the WebView; the URL is handed to whatever app answers
        // ACTION_VIEW for it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Remote inspection of the WebView is switched on only for builds flagged debuggable, and
        // only on KitKat or newer where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.setWebViewClient(new MyWebViewClient() {

            /**
             * 重写此方法表明点击网页里面与打开页面同域名的链接还是在当前的webview里跳转，其他域名的http(s)链接跳到浏览器那边
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that ActivityResolver handles by itself are consumed first, before any
                // scheme or host check.
                if (ActivityResolver.filterIntentInConfig(ADCommonWebActivity.this.getContext(), url)) {
                    return true;
                }
                Uri uri = Uri.parse(url);
                // Example: the page was opened on host A. A link to host B over http or https
                // opens an external viewer. A link to another path on host A, or any non-http
                // scheme, falls through and loads in this WebView.
                if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                        && !TextUtils.equals(uri.getHost(), Uri.parse(mUrl).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
                // Loading the URL directly and returning true keeps same-host navigation inside
                // this WebView.
                view.loadUrl(url);

                return true;
            }


            // Legacy error callback; it marks the current load as failed so onPageFinished shows
            // the error view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mIsErr = true;
            }

            // A new page starts with no back or right-button handlers and with the back button
            // visible; initTopbar must run again to change that.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mBackFunc = null;
                mRightBtnFunc = null;
                setLeftBtnVisibility(View.VISIBLE);
            }

            // Only an HTTP error on the page's own URL counts as a failure. Errors on images,
            // scripts or other subresources leave mIsErr untouched.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (view.getUrl().equals(request.getUrl().toString())) {
                    mIsErr = true;
                }
            }

            // Ends the timeout, hides the loading dialog and then shows either the page or the
            // error view, based on mIsErr.
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Disposing here stops the 10-second timer from later marking a page that has
                // already finished as failed.
                mDisposable.dispose();
                if (mWebView != null) {
                    dismissLoading();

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

    /**
     * Retries with the current mUrl, which may have been replaced by linkError.
     */
    @OnClick(R.id.reload_btn)
    void onReloadClicked() {
        loadUrl(mUrl);
    }

    /**
     * Missing extras leave mUrl and mTitle null.
     */
    private void handleIntent(Intent intent) {
        mUrl = intent.getStringExtra(EXTRA_STR_URL);
        mTitle = intent.getStringExtra(EXTRA_STR_TITLE);
    }

    /**
     * Without a connection, the error view is shown at once and no timer or load is started.
     */
    private void loadUrl(String url) {

        if (!NetWorkDetectionUtils.isNetworkConnected(this)) {
            mErrView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            // Within this branch the connection check has just returned false, so the no-network
            // hint is the one chosen.
            int reId = NetWorkDetectionUtils.isNetworkConnected(this) ? R.string.network_error_hint_in_bg : R.string.no_net_hint_in_bg;
            mErrorHint.setText(reId);
            return;
        }

        // Clears the previous failure first so that a successful retry shows the page again.
        mIsErr = false;
        showLoadingDialog();
        // If onPageFinished has not fired 10 seconds after the load starts, the load is treated as
        // failed. The tick is delivered on the main thread because onNetError changes views, and
        // bindToLifecycle ends the subscription along with the activity.
        mDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mIsErr = true;
                        onNetError();
                    }
                });
        // The load starts only after the timer is armed, so even a very fast finish finds a timer
        // to dispose.
        mWebView.loadUrl(url);
    }

    /**
     * Shared failure path for the timeout and for onPageFinished with mIsErr set; the hint
     * distinguishes no connection from a connection that is up but the load failed.
     */
    private void onNetError() {
        mErrView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        int reId = NetWorkDetectionUtils.isNetworkConnected(this) ? R.string.network_error_hint_in_bg : R.string.no_net_hint_in_bg;
        mErrorHint.setText(reId);
        dismissLoading();
    }

    /**
     * Asks MqttLogService to flush each time the screen stops, passing null as its argument.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MqttLogService.INSTANCE.flush(null);
    }

    /**
     * Disposes a still-pending timeout before teardown so that it cannot touch views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * When the page has registered a back function, the back key calls that function in the page
     * and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (mBackFunc != null) {
            mWebView.loadUrl("JavaScript:" + mBackFunc + "();");
            return;
        }
        super.onBackPressed();
    }

    /**
     * Bridge object exposed to page script. Its methods run on the WebView's bridge thread, so
     * anything that touches views is posted with runOnUiThread. Each method first records the call
     * with a trace id through JsBridgeLogHelper. The getters also record the returned value and
     * the start time. Every logging step is wrapped in catch Throwable, so a logging failure never
     * changes what the page gets back.
     */
    public class JavaScriptInterface {

        private Context mContext;

        public JavaScriptInterface(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Returns the token of the user cached in onCreate.
         */
        @JavascriptInterface
        public String getToken() {
            // Stays empty if generating the id fails, and the success record is then written with
            // that empty id.
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getToken", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mUserInfo.getToken();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getToken", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String getUid() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getUid", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mUserInfo.getUserId();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getUid", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        /**
         * Returns mMsgId as it is held by the activity, and likewise getTaskId and getTaskCode
         * return their fields unchanged.
         */
        @JavascriptInterface
        public String getMsgId() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getMsgId", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mMsgId;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getMsgId", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        /**
         * Both updates are posted to the UI thread because the title bar views cannot be changed
         * from the bridge thread.
         */
        @JavascriptInterface
        public void setTitle(final String title) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "setTitle", title != null ? title : "", mUrl);
            } catch (Throwable ignored) {
            }
            if (mNeedTitleBar) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitleName(title);
                    }
                });
            }
            // The subtitle is filled with the cached user's organisation name, not with anything
            // passed by the page.
            if (mNeedSubTitle) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSubTitleName(mUserInfo.getOrgName());
                    }
                });
            }
        }

        /**
         * Expects a JSON object string carrying both a title and a subtitle.
         */
        @JavascriptInterface
        public void initTopbarTitle(String butText) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "initTopbarTitle", butText != null ? butText : "", mUrl);
            } catch (Throwable ignored) {
            }
            try {
                // The keys are "title" and "subttitle", spelled as written here. If either is
                // missing or the text is not JSON, the exception is logged and neither title
                // changes.
                JSONObject jsonObject = new JSONObject(butText);
                final String title = jsonObject.getString("title");
                final String subTitle = jsonObject.getString("subttitle");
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

        /**
         * Opens the URL in an external app. When no app can handle it, the failure is logged and
         * the page gets no signal.
         */
        @JavascriptInterface
        public void openBrowser(String url) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();

                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "openBrowser", url != null ? url : "", mUrl);
            } catch (Throwable ignored) {
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.e(TAG, "no activity to open url", e);
            }
        }

        /**
         * Returns the title from the launching intent, not any later value set through setTitle.
         */
        @JavascriptInterface
        public String getTitle() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTitle", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mTitle;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTitle", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        /**
         * Returns a JSON string with lat and lng from the last known location, or null when there
         * is no location client or serialisation fails.
         */
        @JavascriptInterface
        public String getLocations() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getLocations", "", mUrl);
            } catch (Throwable ignored) {
            }
            // This early return skips the success log, so only the call record exists for this
            // case.
            if (CmtApplication.sLocationClient == null) {
                return null;
            }
            LocationEntity entity = new LocationEntity();
            entity.setLat(CmtApplication.sLocationClient.getLastKnownLocation().getLatitude());
            entity.setLng(CmtApplication.sLocationClient.getLastKnownLocation().getLongitude());

            // Converting through LocationEntity and JsonUtils gives the page a JSON string rather
            // than an object.
            String result;
            try {
                result = JsonUtils.toString(entity);
            } catch (IOException e) {
                LogUtils.e(TAG, "got IOException when parse LocationEntity", e);
                return null;
            }
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getLocations", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        /**
         * Lets the page end the screen with a result code.
         */
        @JavascriptInterface
        public void onJSCallBack(int code) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "onJSCallBack", String.valueOf(code), mUrl);
            } catch (Throwable ignored) {
            }
            // Only code 0 closes the screen, returning RESULT_OK to the caller; any other code is
            // logged and ignored.
            if (code == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }

        /**
         * Lets the current page take over the back key and the right title button and change which
         * buttons are visible.
         */
        @JavascriptInterface
        public void initTopbar(String json) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "initTopbar", json != null ? json : "", mUrl);
            } catch (Throwable ignored) {
            }
            try {
                // A parse failure raises IOException, which is logged; the top bar is then left as
                // onPageStarted set it.
                final InitWebTopBarEntity data = JsonUtils.parse(json, InitWebTopBarEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored on the UI thread, where onBackPressed and titleRightBtnOnClick
                        // read them. They last until the next onPageStarted clears them.
                        mBackFunc = data.getBackBtnFunc();
                        mRightBtnFunc = data.getRightBtnFunc();
                        if (data.isHideBackBtn()) {
                            setLeftBtnVisibility(View.GONE);
                        }
                        String rightBtnText = data.getRightBtnText();
                        if (!TextUtils.isEmpty(rightBtnText)) {
                            setRightBtnVisibility(View.VISIBLE);
                            setTitleRightBtnText(rightBtnText);
                        }
                    }
                });
            } catch (IOException e) {
                LogUtils.e(TAG, "IOException when initTopBar", e);
            }
        }

        /**
         * Steps back through the WebView's history, and closes the screen only when there is no
         * history left.
         */
        @JavascriptInterface
        public void goBack() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "goBack", "", mUrl);
            } catch (Throwable ignored) {
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        /**
         * Plain getter over the activity field, with the same trace logging as the other getters.
         */
        @JavascriptInterface
        public String getTaskId() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTaskId", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mTaskId;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTaskId", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String getTaskCode() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTaskCode", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = mTaskCode;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTaskCode", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        /**
         * Opens MainActivity only while the application's isWorkSpaceSec flag is set; otherwise
         * the call is only logged. This screen stays in the back stack either way.
         */
        @JavascriptInterface
        public void backToHome() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "backToHome", "", mUrl);
            } catch (Throwable ignored) {
            }
            if (CmtApplication.getInstance().isWorkSpaceSec) {
                Intent intent = new Intent();
                intent.setClass(ADCommonWebActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }

        /**
         * Stacks a new instance of this activity for the given URL and title.
         */
        @JavascriptInterface
        public void showNextPage(String jsonString) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showNextPage", jsonString != null ? jsonString : "", mUrl);
            } catch (Throwable ignored) {
            }
            try {
                // Both "url" and "title" are required; if either is missing, the JSONException is
                // logged and no screen opens.
                JSONObject json = new JSONObject(jsonString);
                String url = json.getString("url");
                Intent intent = new Intent(ADCommonWebActivity.this, ADCommonWebActivity.class);
                intent.putExtra(EXTRA_STR_URL, url);
                intent.putExtra(EXTRA_STR_TITLE, json.getString("title"));
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "showNextPage occurred exceptions.", e);
            }
        }

        /**
         * Runs the shared platform logout and then closes this screen; tokenExpire below does
         * exactly the same after logging under its own name.
         */
        @JavascriptInterface
        public void logout() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "logout", "", mUrl);
            } catch (Throwable ignored) {
            }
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

        /**
         * Show and hide map directly onto BaseActivity's loading dialog, posted to the UI thread;
         * the page is responsible for pairing the two calls.
         */
        @JavascriptInterface
        public void showLoading() {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showLoading", "", mUrl);
            } catch (Throwable ignored) {
            }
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

        /**
         * Expects a JSON object with a "content" key.
         */
        @JavascriptInterface
        public void showToast(String str) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showToast", str != null ? str : "", mUrl);
            } catch (Throwable ignored) {
            }
            // Stays null when the text is not JSON or lacks "content", and is passed on to
            // ToastUtil as it is.
            String content = null;
            try {
                JSONObject json = new JSONObject(str);
                content = json.getString("content");
            } catch (JSONException e) {
                LogUtils.e(TAG, "showToast occurred JSONException.", e);
            }
            ToastUtil.show(content);
        }

        /**
         * Only replaces the stored URL; nothing is reloaded until the reload button is tapped.
         */
        @JavascriptInterface
        public void linkError(String jsonString) {
            try {
                String traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "linkError", jsonString != null ? jsonString : "", mUrl);
            } catch (Throwable ignored) {
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // From here on this value is used for reloads, for the same-host link check and in
                // every bridge log record.
                mUrl = jsonObject.getString("url");
            } catch (JSONException e) {
                LogUtils.e(TAG, "got JSONException when parse url", e);
            }

        }

        /**
         * Reads the organisation from a fresh UserInfoManager lookup rather than the user cached
         * in onCreate; getOrgCode does the same.
         */
        @JavascriptInterface
        public String getOrgName() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getOrgName", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = UserInfoManager.getUser().getOrgName();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getOrgName", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String getOrgCode() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getOrgCode", "", mUrl);
            } catch (Throwable ignored) {
            }
            String result = UserInfoManager.getUser().getOrgcode();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getOrgCode", result, startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        /**
         * Returns the same connectivity check that loadUrl uses, and logs the result as a string.
         */
        @JavascriptInterface
        public boolean networkIsReachable() {
            String traceId = "";
            final long startTime = System.currentTimeMillis();
            try {
                traceId = JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "networkIsReachable", "", mUrl);
            } catch (Throwable ignored) {
            }
            boolean result = NetWorkDetectionUtils.isNetworkConnected(ADCommonWebActivity.this);
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "networkIsReachable", String.valueOf(result), startTime);
            } catch (Throwable ignored) {
            }
            return result;
        }

        /**
         * Parsing and the call are both done on the UI thread because
         * Utility.callWithPermissionCheck is given the activity.
         */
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
                    try {
                        // Expects a JSON object with a "phoneNumber" key; on a parse failure the
                        // error is logged and no call is made.
                        JSONObject jsonObject = new JSONObject(phoneNumData);
                        String phoneNum = jsonObject.getString("phoneNumber");
                        Utility.callWithPermissionCheck(ADCommonWebActivity.this, phoneNum);

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "got JSONException when parse phoneNumData", e);
                    }
                }
            });
        }
    }

}
