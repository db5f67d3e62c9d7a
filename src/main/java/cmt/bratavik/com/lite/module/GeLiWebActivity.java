/*
 * Hosts a web page in a WebView and gives that page a JavaScript bridge named "native" for reading
 * user and task data, driving the title bar, navigation, toasts, loading dialogs and photo
 * capture. The intent extras are read by handleIntent, which runs from intiActionBar and from
 * onNewIntent. getInstantToken then fetches a ticket, and only a successful response calls
 * loadUrl. loadUrl starts a 10-second timeout, and the WebView client callbacks and that timer
 * share mIsErr to decide between the page and the error panel. Page-registered back and
 * right-button handlers live in mBackFunc and mRightBtnFunc until the next page starts. A getPhoto
 * call is completed later in onActivityResult, which injects the image as base64 into the page.
 */
package cmt.bratavik.com.lite.module;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import cmt.chinaway.com.lite.entity.GeLiInstantTokenResponseData;
import cmt.bratavik.com.lite.entity.InitWebTopBarEntity;
import cmt.bratavik.com.lite.entity.LocationEntity;
import cmt.bratavik.com.lite.entity.PictureOptionEntity;
import cmt.chinaway.com.lite.entity.ResultDataEntity;
import cmt.bratavik.com.lite.jsapp.MyWebViewClient;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeLogHelper;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ImageUtils;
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
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Activity 为通用的h5容器界面 可设置title、url等信息
 */
public class GeLiWebActivity extends BaseActivity {

    /**
     * Intent extra keys read by handleIntent; showNextPage also uses the url and title keys as
     * JSON field names when it opens a child page.
     */
    public static final String EXTRA_STR_URL = "url";
    public static final String EXTRA_STR_TITLE = "title";
    public static final String EXTRA_STR_MSG_ID = "msg_id";
    public static final String EXTRA_STR_TASK_ID = "task_id";
    public static final String EXTRA_STR_TASK_CODE = "task_code";
    /**
     * Both boolean extras default to true in handleIntent when absent.
     */
    public static final String EXTRA_BOOLEAN_TITLEBAR = "need_titlebar";
    public static final String EXTRA_BOOLEAN_SUBTITLE = "need_subtitlebar";
    /**
     * Despite the boolean-style prefix, this extra carries the right-button text as a string;
     * titleRightBtnOnClick compares it with the filter string resource.
     */
    public static final String EXTRA_STR_RIGHTBTN = "need_rightBtn";
    private static final String TAG = "GeLiWebActivity";
    /**
     * Concatenated straight onto the WebView's default user agent in initWebSetting, so pages and
     * servers can tell requests come from this container.
     */
    private static final String WEBVIEW_USER_AGENT_SUFFIX = "com.bratavik.cmt";
    /**
     * Request codes passed to Utility.selectPhoto and Utility.takePhoto and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final boolean DEBUG = false;

    @BindView(R.id.common_web_view) WebView mWebView;
    /**
     * Error panel swapped in place of the WebView by onNetError or by an offline loadUrl;
     * mErrorHint shows the message and reload_btn calls onReloadClicked.
     */
    @BindView(R.id.errView) View mErrView;
    @BindView(R.id.hint) TextView mErrorHint;
    @BindView(R.id.reload_btn) View mReloadBtn;

    /**
     * Name of a page JavaScript function that onBackPressed calls instead of the default back; set
     * by setupTopbar and cleared in onPageStarted.
     */
    private String mBackFunc;
    /**
     * Name of a page function run by the right title button; set by setupTopbar and cleared in
     * onPageStarted, like mBackFunc.
     */
    private String mRightBtnFunc;
    private String mUrl;
    private String mTitle;
    private String mMsgId;
    private String mTaskId;
    private String mTaskCode;
    /**
     * Ticket from the instant-token response, stored before the page loads and exposed to the page
     * only through getTicket; null until a response with code 0 arrives.
     */
    private String mTicket;
    private boolean mNeedTitleBar = true;
    private boolean mNeedSubTitle = true;
    /**
     * The "" default is replaced in handleIntent by getStringExtra, so it may be null afterwards.
     */
    private String mRightMenu = "";

    /**
     * Captured once in onCreate; getInstantToken, getToken, getUid and the subtitle setter read
     * it, while getOrgName and getOrgCode fetch the user again.
     */
    private UserInfo mUserInfo;
    /**
     * Photo file path, set by takePhoto before the camera starts or resolved from the chosen Uri
     * on a gallery result; read by onActivityResult.
     */
    private String mPhotoPath;

    /**
     * Timeout subscription created by each loadUrl; disposed in onPageFinished and onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Cleared before each online load; set by a main-frame load error, an HTTP error on the page's
     * own URL or the 10-second timeout; onPageFinished reads it.
     */
    private boolean mIsErr = false;
    private boolean mIsShowLoading = true;

    // Observability
    private String mPhotoTraceId = "";

    /**
     * Kept with mPhotoTraceId so onActivityResult can close the trace that getPhoto opened;
     * milliseconds from System.currentTimeMillis.
     */
    private long mPhotoStartTime;

    /**
     * Re-reads the new intent's extras and fetches a fresh ticket; a successful response then
     * loads the new mUrl in the same WebView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
        getInstantToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common_web);
        // Must run before getInstantToken, which reads the token from this user.
        mUserInfo = UserInfoManager.getUser();

        // The WebView is set up before the ticket request so the client, bridge and settings are
        // in place when the response calls loadUrl.
        initWebSetting();
        getInstantToken();
    }

    @Override
    protected void intiActionBar(AppCompatActivity activity) {
        // Extras are parsed here because the title bar choices below depend on mNeedTitleBar,
        // mNeedSubTitle and mTitle.
        handleIntent(getIntent());
        //需要title栏时才进行初始化
        if (!mNeedTitleBar) {
            if(getSupportActionBar() != null){
                getSupportActionBar().hide();
            }
        } else {
            super.intiActionBar(activity);

            // The organisation name appears as subtitle only when a title was passed and the
            // subtitle extra was not false.
            if( !TextUtils.isEmpty(mTitle) && mNeedSubTitle ){
                setSubTitleName(UserInfoManager.getUser().getOrgName());
            }
            // mRightMenu comes straight from the extra and may be null.
            setTitleRightBtnText(mRightMenu);
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return mTitle;
    }

    @Override
    protected void titleLeftBtnOnClick() {
        // Routed through onBackPressed so a page-registered back handler also applies to the title
        // bar's left button.
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        // The filter label always calls the page's showFilter(); otherwise a function registered
        // by setupTopbar runs, e.g. rightBtnFunc "doSave" loads "JavaScript:doSave();". With
        // neither, the click does nothing.
        if (getString(R.string.filter).equals(mRightMenu)) {
            mWebView.loadUrl("JavaScript:showFilter();");
        } else if (mRightBtnFunc != null){
            mWebView.loadUrl("JavaScript:"+mRightBtnFunc+"();");
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebSetting() {
        // WebView timers are process-wide, so they are resumed here in case another WebView paused
        // them, which would stall this page's JavaScript timers.
        mWebView.resumeTimers();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);// 解决图片不显示
        // Network loads stay allowed; the page and its resources come from the network.
        settings.setBlockNetworkLoads(false);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // No separator is added, so the suffix directly follows the last token of the default
        // agent string.
        settings.setUserAgentString(settings.getUserAgentString() + WEBVIEW_USER_AGENT_SUFFIX);

        // Pages loaded from file URLs cannot read content from other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The page reaches this object as window.native; only methods marked @JavascriptInterface
        // are callable from it.
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "native");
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
        // setWebContentsDebuggingEnabled exists from API 19, and remote debugging is switched on
        // only for debuggable builds.
        if (Build.VERSION.SDK_INT >= 19) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        mWebView.setWebViewClient(new MyWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (ActivityResolver.filterIntentInConfig(GeLiWebActivity.this.getContext(), url)) {
                    return true;
                } else if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                        && !TextUtils.equals(uri.getHost(), Uri.parse(mUrl).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            // This overload reports main-frame load failures such as DNS or connection errors; the
            // page is shown as failed once onPageFinished runs.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mIsErr = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Handlers belong to the page that registered them, so a new page starts with none
                // and must call setupTopbar again; the back button is shown again in case the last
                // page hid it.
                super.onPageStarted(view, url, favicon);
                //重置拦截back和右上角的方法
                mBackFunc = null;
                mRightBtnFunc = null;
                setLeftBtnVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only an HTTP error for the document itself counts; e.g. a 404 on an image or an
                // iframe URL differs from view.getUrl() and is ignored.
                if (view.getUrl().equals(request.getUrl().toString())) {
                    // 为自己的 url ，对于 iframe 不作处理
                    mIsErr = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancels the timeout so a page that finished in time is not later flagged as
                // failed.
                mDisposable.dispose();

                if (null != mWebView) {
                    // Shows the page when no error was recorded during this load, otherwise
                    // switches to the error panel.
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
        // Reloads the last mUrl, which linkError may have replaced.
        loadUrl(mUrl);
    }

    /**
     * Missing string extras become null and missing booleans become true.
     */
    private void handleIntent(Intent intent) {
        mUrl = intent.getStringExtra(EXTRA_STR_URL);
        mTitle = intent.getStringExtra(EXTRA_STR_TITLE);
        mTaskId = intent.getStringExtra(EXTRA_STR_TASK_ID);
        mTaskCode = intent.getStringExtra(EXTRA_STR_TASK_CODE);
        mMsgId = intent.getStringExtra(EXTRA_STR_MSG_ID);
        mNeedTitleBar = intent.getBooleanExtra(EXTRA_BOOLEAN_TITLEBAR, true);
        mNeedSubTitle = intent.getBooleanExtra(EXTRA_BOOLEAN_SUBTITLE, true);
        mRightMenu = intent.getStringExtra(EXTRA_STR_RIGHTBTN);
    }

    /**
     * Bound to the activity lifecycle so a late response is dropped after destruction; the request
     * runs on the io scheduler and the result on the main thread. Only a non-null response with
     * code 0 stores the ticket and loads the page; any other response or an error shows a toast
     * and leaves the page unloaded.
     */
    private void getInstantToken() {
        RequestUtils.getGeLiApi()
                .getInstantToken(mUserInfo.getToken())
                .compose(this.<ResultDataEntity<GeLiInstantTokenResponseData>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultDataEntity<GeLiInstantTokenResponseData>>() {
                    @Override
                    public void accept(ResultDataEntity<GeLiInstantTokenResponseData> response) throws Exception {
                        if (response != null && response.getCode() == 0) {
                            mTicket = response.getData().getTicket();
                            loadUrl(mUrl);
                            return;
                        }

                        ToastUtil.show(R.string.get_instant_token_failed);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.show(R.string.get_instant_token_failed);
                    }
                });
    }

    /**
     * Offline, the error panel is shown and no timer starts. Online, the error flag is cleared, a
     * 10-second timeout starts and the URL loads.
     */
    private void loadUrl(String url) {
        if (!NetWorkDetectionUtils.isNetworkConnected(this)) {
            mErrView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            int errResId = NetWorkDetectionUtils.isNetworkConnected(this) ?
                    cmt.bratavik.com.lite.R.string.network_error_hint_in_bg :
                    cmt.bratavik.com.lite.R.string.no_net_hint_in_bg;
            mErrorHint.setText(errResId);
            return;
        }
        mIsErr = false;
        // Fires once, on the main thread, 10 seconds after the load begins. A page finishing at 4
        // s cancels it; a page still loading at 10 s gets the error panel, and onPageFinished
        // shows it again if the page finishes later.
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
        mWebView.loadUrl(url);
    }

    /**
     * Replaces the WebView with the error panel; the hint reads network_error_hint_in_bg when a
     * connection exists and no_net_hint_in_bg otherwise.
     */
    private void onNetError() {
        mErrView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        int errResId = NetWorkDetectionUtils.isNetworkConnected(this) ?
                R.string.network_error_hint_in_bg :
                R.string.no_net_hint_in_bg;
        mErrorHint.setText(errResId);
        dismissLoading(); // 出错时取消 Loading
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Flushes buffered MQTT log records, including the bridge traces, whenever the activity
        // stops.
        MqttLogService.INSTANCE.flush(null);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout from firing after the activity is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a page handler is registered, the back key never closes the activity; the page
        // must navigate or call goBack itself.
        if(mBackFunc!=null){
            mWebView.loadUrl("JavaScript:"+mBackFunc + "();");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or camera runs are ignored and mPhotoPath stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // No break here: a gallery result first resolves its file path, then falls through to
            // the same compress-and-upload steps as a camera result.
            case REQUEST_FILE_CHOOSER:
                mPhotoPath = Utility.getPhotoPathByUri(this, data.getData());
            case REQUEST_TAKE_PHOTO:
                // Scales the photo using mCompressLength from getPhoto, then passes the base64
                // bytes to the page's uploadImage as a single-quoted string literal.
                Bitmap bitmap = ImageUtils.compressImageByLength(mPhotoPath, mCompressLength);
                byte[] bytes = ImageUtils.convertBitmapToBytes(bitmap);
                String base64 = Utility.getBase64(bytes);
                try {
                    // Closes the trace that getPhoto opened, reusing its id and start time.
                    JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(
                            mPhotoTraceId, "getPhoto", base64 != null ? base64 : "", mPhotoStartTime);
                } catch (Throwable ignored) {}
                mWebView.loadUrl("JavaScript: uploadImage('" + base64 + "')");
                break;
            default:
                break;
        }
    }

    /**
     * Size option from getPhoto, stored before the picker or camera opens and read in
     * onActivityResult.
     */
    private int mCompressLength;

    /**
     * Bridge methods run off the UI thread, so view changes are posted with runOnUiThread. Each
     * method makes a trace id, records the call with the current mUrl and, for getters, the
     * returned value with its duration. Logging failures are swallowed so tracing cannot break a
     * call.
     */
    public class JavaScriptInterface {

        private Context mContext;

        public JavaScriptInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public String getToken() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getToken", "", mUrl);
            } catch (Throwable ignored) {}
            // The token is returned in full while the trace stores only a mask.
            String token = mUserInfo.getToken();
            try {
                // 不记录 token 原文
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getToken", "***", startTime);
            } catch (Throwable ignored) {}
            return token;
        }

        @JavascriptInterface
        public String getUid() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getUid", "", mUrl);
            } catch (Throwable ignored) {}
            // Unlike the token and ticket, the user id is written to the trace as is.
            String uid = mUserInfo.getUserId();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getUid", uid, startTime);
            } catch (Throwable ignored) {}
            return uid;
        }

        @JavascriptInterface
        public String getMsgId() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getMsgId", "", mUrl);
            } catch (Throwable ignored) {}
            // Intent value; null when the extra was absent.
            String result = mMsgId;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getMsgId", result, startTime);
            } catch (Throwable ignored) {}
            return result;
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            try {
                final String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "setTitle", title != null ? title : "", mUrl);
            } catch (Throwable ignored) {}
            // JS 回调在子线程中，故需要放到 UI 线程中进行操作
            if (mNeedTitleBar) {
                // The title and subtitle are updated on their own flags, and the subtitle always
                // shows the user's organisation name, not a page value.
                GeLiWebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitleName(title);
                    }
                });
            }
            if (mNeedSubTitle) {
                GeLiWebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSubTitleName(mUserInfo.getOrgName());
                    }
                });
            }

        }


        /**
         * Reads "title" and "subttitle" (spelled this way) from the JSON; optString returns "" for
         * a missing key. E.g. {"title":"A"} sets title A and clears the subtitle. Malformed JSON
         * is only logged.
         */
        @JavascriptInterface
        public void setupTopbarTitle(final String json){
            try {
                final String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "setupTopbarTitle", json != null ? json : "", mUrl);
            } catch (Throwable ignored) {}
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                final String title = jsonObject.optString("title");
                final String subTitle = jsonObject.optString("subttitle");
                GeLiWebActivity.this.runOnUiThread(new Runnable() {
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
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "openBrowser", url != null ? url : "", mUrl);
            } catch (Throwable ignored) {}
            // If no app can open the URL, the failure is logged and the call does nothing.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.e(TAG, "no activity found to open url", e);
            }
        }

        @JavascriptInterface
        public String getTitle() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTitle", "", mUrl);
            } catch (Throwable ignored) {}
            // Returns the title from the intent extra, not any title the page set later.
            String result = mTitle;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTitle", result, startTime);
            } catch (Throwable ignored) {}
            return result;
        }

        @JavascriptInterface
        public String getTicket() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTicket", "", mUrl);
            } catch (Throwable ignored) {}
            // Normally set, since the page is loaded only after a ticket arrives; the trace stores
            // a mask instead of the value.
            String ticket = mTicket;
            try {
                // 不记录 ticket 原文
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTicket", "***", startTime);
            } catch (Throwable ignored) {}
            return ticket;
        }

        @JavascriptInterface
        public void onJSCallBack(int code) {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "onJSCallBack", String.valueOf(code), mUrl);
            } catch (Throwable ignored) {}
            // Only code 0 ends the activity, returning RESULT_OK to the caller; other codes are
            // only traced.
            if (code == 0) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

        @JavascriptInterface
        public void setupTopbar(String initTopbarJosnString) {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "setupTopbar", initTopbarJosnString != null ? initTopbarJosnString : "", mUrl);
            } catch (Throwable ignored) {}
            try {
                // The entity's back and right-button function names overwrite the stored ones even
                // when null; hideBackBtn hides the left button, and a non-empty rightBtnText shows
                // the right button with that text. A parse failure is logged and changes nothing.
                InitWebTopBarEntity entity = JsonUtils.parse(initTopbarJosnString, InitWebTopBarEntity.class);
                mBackFunc = entity.getBackBtnFunc();
                mRightBtnFunc = entity.getRightBtnFunc();

                if (entity.isHideBackBtn()) {
                    setLeftBtnVisibility(View.GONE);
                }

                String btnText = entity.getRightBtnText();

                if (!TextUtils.isEmpty(btnText)) {
                    setRightBtnVisibility(View.VISIBLE);
                    setTitleRightBtnText(btnText);
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "IOException when initTopBar",e);
            }
        }

        @JavascriptInterface
        public void goBack() {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "goBack", "", mUrl);
            } catch (Throwable ignored) {}
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps back through the WebView's history first and closes the activity only
                    // when no earlier page exists.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public String getLocations() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getLocations", "", mUrl);
            } catch (Throwable ignored) {}
            // Returns null when no location client exists; otherwise a JSON string with the last
            // known latitude and longitude.
            if (CmtApplication.sLocationClient == null) {
                return null;
            }
            LocationEntity locationEntity = new LocationEntity();
            locationEntity.setLat(CmtApplication.sLocationClient.getLastKnownLocation().getLatitude());
            locationEntity.setLng(CmtApplication.sLocationClient.getLastKnownLocation().getLongitude());
            String locationInfoStr;
            try {
                locationInfoStr = JsonUtils.toString(locationEntity);
            } catch (IOException e) {
                LogUtils.e(TAG, "got IOException when parse LocationEntity",e);
                // A serialization failure returns null and skips the success trace.
                return null;
            }
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getLocations", locationInfoStr, startTime);
            } catch (Throwable ignored) {}
            return locationInfoStr;
        }

        @JavascriptInterface
        public String getTaskId() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTaskId", "", mUrl);
            } catch (Throwable ignored) {}
            // Task id and task code come from the intent extras and are null when those extras
            // were absent.
            String result = mTaskId;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTaskId", result, startTime);
            } catch (Throwable ignored) {}
            return result;
        }

        @JavascriptInterface
        public String getTaskCode() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getTaskCode", "", mUrl);
            } catch (Throwable ignored) {}
            String result = mTaskCode;
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getTaskCode", result, startTime);
            } catch (Throwable ignored) {}
            return result;
        }

        @JavascriptInterface
        public void backToHome() {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "backToHome", "", mUrl);
            } catch (Throwable ignored) {}
            // Opens MainActivity only when the application's isWorkSpaceSec flag is set; otherwise
            // the call does nothing beyond tracing.
            if (CmtApplication.getInstance().isWorkSpaceSec) {
                Intent intent = new Intent();
                intent.setClass(GeLiWebActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }
        /**
         * 跳转细页面，参数是json字符串，包含title和url
         * @param showNextPageJosnString
         */
        @JavascriptInterface
        public void showNextPage(String showNextPageJosnString) {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showNextPage", showNextPageJosnString != null ? showNextPageJosnString : "", mUrl);
            } catch (Throwable ignored) {}
            try {
                JSONObject jsonObject = new JSONObject(showNextPageJosnString);
                Intent intent = new Intent(GeLiWebActivity.this,GeLiWebActivity.class);
                intent.putExtra(EXTRA_STR_URL, jsonObject.getString(EXTRA_STR_URL));
                intent.putExtra(EXTRA_STR_TITLE, jsonObject.getString(EXTRA_STR_TITLE));
                intent.putExtra(EXTRA_BOOLEAN_TITLEBAR,true);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "showNextPage occurred exceptions.",e);
            }
        }
        @JavascriptInterface
        public void logout() {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "logout", "", mUrl);
            } catch (Throwable ignored) {}
            // logout and tokenExpire do the same thing: log the user out and close this page.
            PlatformUtils.logout();
            finish();
        }

        @JavascriptInterface
        public void tokenExpire() {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "tokenExpire", "", mUrl);
            } catch (Throwable ignored) {}
            PlatformUtils.logout();
            finish();
        }

        @JavascriptInterface
        public void showLoading() {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showLoading", "", mUrl);
            } catch (Throwable ignored) {}
            // Posted to the UI thread; onNetError also dismisses the dialog when a load fails.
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
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "hideLoading", "", mUrl);
            } catch (Throwable ignored) {}
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });

        }

        @JavascriptInterface
        public void showToast(String showtoastJosnString) {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "showToast", showtoastJosnString != null ? showtoastJosnString : "", mUrl);
            } catch (Throwable ignored) {}
            String contentStr = null ;
            try {
                // Shows the "content" field; when parsing fails, contentStr stays null and is
                // still passed to ToastUtil.show.
                JSONObject jsonObject = new JSONObject(showtoastJosnString);
                contentStr = jsonObject.getString("content");
            } catch (JSONException e) {
                LogUtils.e(TAG, "showToast occurred JSONException.",e);
            }
            ToastUtil.show(contentStr);
        }

        @JavascriptInterface
        public void linkError(String linkErrorJosn) {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "linkError", linkErrorJosn != null ? linkErrorJosn : "", mUrl);
            } catch (Throwable ignored) {}
            JSONObject jsonObject = null;
            try {
                // Only replaces mUrl and loads nothing; the new URL is used by the reload button
                // and as the same-host reference in shouldOverrideUrlLoading. A parse failure
                // keeps the old URL.
                jsonObject = new JSONObject(linkErrorJosn);
                mUrl= jsonObject.getString("url");
            } catch (JSONException e) {
                LogUtils.e(TAG, "got JSONException when parse url", e);
            }
        }

        @JavascriptInterface
        public String getOrgName() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getOrgName", "", mUrl);
            } catch (Throwable ignored) {}
            // Re-reads the stored user on each call instead of the copy captured in onCreate.
            String orgName = UserInfoManager.getUser().getOrgName();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getOrgName", orgName, startTime);
            } catch (Throwable ignored) {}
            return orgName;
        }

        @JavascriptInterface
        public String getOrgCode() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getOrgCode", "", mUrl);
            } catch (Throwable ignored) {}
            String orgCode = UserInfoManager.getUser().getOrgcode();
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "getOrgCode", orgCode, startTime);
            } catch (Throwable ignored) {}
            return orgCode;
        }

        @JavascriptInterface
        public boolean networkIsReachable() {
            String traceId = "";
            long startTime = System.currentTimeMillis();
            try {
                traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "networkIsReachable", "", mUrl);
            } catch (Throwable ignored) {}
            // Reports connectivity as UserInfoManager-independent state from
            // NetWorkDetectionUtils; the trace records "true" or "false".
            boolean result = NetWorkDetectionUtils.isNetworkConnected(GeLiWebActivity.this);
            try {
                JsBridgeLogHelper.INSTANCE.recordLegacyCallbackSuccess(traceId, "networkIsReachable", String.valueOf(result), startTime);
            } catch (Throwable ignored) {}
            return result;
        }

        @JavascriptInterface
        public void getPhoto(String json) {
            try {
                String traceId = cmt.bratavik.com.lite.jsapp.log.JsBridgeTraceUtil.INSTANCE.generateTraceId();
                // The trace id and start time are kept in fields because the result arrives later
                // in onActivityResult.
                mPhotoTraceId = traceId;
                mPhotoStartTime = System.currentTimeMillis();
                JsBridgeLogHelper.INSTANCE.recordLegacyCallNative(traceId, "getPhoto", json != null ? json : "", mUrl);
            } catch (Throwable ignored) {}
            try {
                // Type 2 opens the gallery, type 1 the camera with its output path saved in
                // mPhotoPath, and any other type does nothing; the size is stored first so
                // onActivityResult can compress to it.
                PictureOptionEntity entity = JsonUtils.parse(json,PictureOptionEntity.class);
                mCompressLength = entity.getSize();
                // 2: 相册, 1: 拍照
                if (entity.getType() == 2) {
                    Utility.selectPhoto(GeLiWebActivity.this, REQUEST_FILE_CHOOSER);
                } else if(entity.getType() == 1) {
                    mPhotoPath = Utility.takePhoto(GeLiWebActivity.this, REQUEST_TAKE_PHOTO);
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "got IOException when parse PictureOptionEntity");
            }
        }
    }
}
