/*
 * Shows one URL in a WebView with a loading bar, a tap-to-retry error view and back navigation
 * through page history. onCreate reads the url, title and back-navigation extras that start
 * writes, installs a chrome client and a page client, then loads the URL. A file input on the page
 * reaches onShowFileChooser, which keeps the page's callback in mUploadCallbackAboveL. The
 * permission flow then opens a chooser of gallery and camera apps, and onActivityResult or a
 * permission denial answers that callback and then clears it. Main-frame errors for listed hosts
 * swap in about:blank and show the error view until a tap reloads.
 */
package cmt.bratavik.com.lite.jsapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.MyWebViewClient;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PermissionRequestBeforeTip;
import cmt.bratavik.com.lite.utils.PhotoUtils;
import cmt.bratavik.com.lite.utils.resolveactivity.ActivityResolver;

import com.bratavik.android.permission.AfterPermissionGranted;
import com.bratavik.android.permission.AppSettingsDialog;
import com.bratavik.android.permission.EasyPermissions;
import com.bratavik.android.utils.SystemMgrUtils;
import com.bratavik.android.view.WebLoadingProgressBar;

import java.util.ArrayList;
import java.util.List;

public class NormalWebActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";
    /**
     * Intent extra key for the back-navigation flag; onCreate treats a missing extra as true.
     */
    public static final String ENBALE_WEBVIEW_GOBACK = "webview_goback";

    private static final String ALL_FILE_TYPE = "*/*";
    private static final String VIDEO_FILE_TYPE = "video/*";

    @BindView(R.id.web_loading)
    WebLoadingProgressBar mWebLoading;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    private View mErrorView;

    /**
     * Callback of the pending file chooser request; null when no request is waiting. It is set in
     * onShowFileChooser and cleared after every answer, so a stale callback is never answered
     * twice.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Recomputed for each chooser request; picks the capture action, the gallery MIME type and
     * which fallback Uri onActivityResult returns.
     */
    private boolean mIsVideo;
    private String mTitle;
    /**
     * Output location handed to camera apps; returned to the page when the result intent carries
     * no data of its own.
     */
    private Uri mImageUri;
    private Uri mVideoUri;
    /**
     * Last URL passed to loadUrl; the error view reloads it and the geolocation prompt compares
     * origins against its host.
     */
    private String mUrl;
    private String APP_CACHE_DIRNAME;
    private boolean mWebViewGoback;

    /**
     * With isNeedUserWebViewGoBack false, back closes the screen at once instead of stepping
     * through page history.
     */
    public static void start(Context context, String url, String title, boolean isNeedUserWebViewGoBack) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ENBALE_WEBVIEW_GOBACK, isNeedUserWebViewGoBack);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so mTitle is already set if the base class asks
        // getCurrentTitleName during its own onCreate.
        mTitle = getIntent().getStringExtra(ARG_TITLE);
        mUrl = getIntent().getStringExtra(ARG_URL);
        mWebViewGoback = getIntent().getBooleanExtra(ENBALE_WEBVIEW_GOBACK, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_web);
        ButterKnife.bind(this);

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request != null) {
                    new AlertDialog.Builder(NormalWebActivity.this)
                            .setMessage(request.getOrigin() + " 请求使用摄像头或麦克风，是否允许？")
                            .setPositiveButton(android.R.string.ok, (d, w) -> request.grant(request.getResources()))
                            .setNegativeButton(android.R.string.cancel, (d, w) -> request.deny())
                            .setOnCancelListener(d -> request.deny())
                            .show();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bound view can be null after unbinding, so late progress events are ignored.
                if (mWebLoading == null) {
                    return;
                }
                // At 100 the bar hides and resets to 0; for example, 40 makes a hidden bar visible
                // and sets it to 40.
                if (newProgress == 100) {
                    mWebLoading.setVisibility(View.GONE);
                    mWebLoading.setProgress(0);
                } else {
                    if (View.GONE == mWebLoading.getVisibility()) {
                        mWebLoading.setVisibility(View.VISIBLE);
                    }
                    mWebLoading.setProgress(newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only when the requesting origin has the same host as mUrl, and
                // passes false so the choice isn't retained. A null mUrl or a null host denies.
                String pageHost = mUrl == null ? null : Uri.parse(mUrl).getHost();
                callback.invoke(origin, pageHost != null && pageHost.equals(Uri.parse(origin).getHost()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept until onActivityResult, a denial or a failed chooser setup answers it.
                mUploadCallbackAboveL = filePathCallback;
                String[] acceptTypes;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    acceptTypes = fileChooserParams.getAcceptTypes();
                } else {
                    acceptTypes = new String[0];
                }
                mIsVideo = false;
                if (acceptTypes != null) {
                    for (String acceptType : acceptTypes) {
                        if (!TextUtils.isEmpty(acceptType) && acceptType.toLowerCase().contains(VIDEO_FILE_TYPE)) {
                            mIsVideo = true;
                        }
                    }
                }

                // Hands PermissionRequestBeforeTip a title, message and key, along with the step
                // that runs checkPermissionAndChooseFile.
                PermissionRequestBeforeTip.INSTANCE.checkPermissionAgree(
                        NormalWebActivity.this,
                        "权限申请提示",
                        "为了您能正常使用上传图片功能，我们需要获取相机权限、存储权限（相册访问权限）",
                        "normalWebActivity_carmera_req",
                        () -> {
                            // 申请相机及文件上传权限
                            checkPermissionAndChooseFile();
                        }
                );

                // Returning true tells WebView that the app will answer filePathCallback itself.
                return true;
            }
        });
        setupWebview();
        // The error view must exist before the first loadUrl, because loadUrl hides it without a
        // null check.
        mErrorView = LayoutInflater.from(this).inflate(R.layout.network_failed_view, mFrameLayout, false);
        mFrameLayout.addView(mErrorView);
        // Clearing history first keeps the about:blank page that the error path loaded out of the
        // back stack.
        mErrorView.setOnClickListener(v -> {
            mWebview.clearHistory();
            loadUrl(mUrl);
        });
        loadUrl(mUrl);
    }

    private void setupWebview() {
        APP_CACHE_DIRNAME = getContext().getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings settings = mWebview.getSettings();
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets this WebView accept third-party cookies and lets secure pages load plain HTTP
            // sub-resources.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebview, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        mWebview.setWebViewClient(new MyWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // about:blank is what onReceivedError loads, so its history is cleared and back
                // cannot land on the blank page. Other pages update the title bar unless their
                // title starts with about:, contains :// or starts with g7s.
                if ("about:blank".equals(url)) {
                    view.clearHistory();
                } else if (title != null && !title.startsWith("about:") && !title.contains("://") && !title.startsWith("g7s")) {
                    setTitleName(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame requests whose URL contains one of the listed hosts show the
                // error view; errors in sub-resources, or for other hosts, leave the page as it
                // is. break stops after the first match, so the page loads about:blank once.
                super.onReceivedError(view, request, error);
                List<String> homePage = new ArrayList<String>();
                homePage.add("test.web.example");
                homePage.add("cdn.test.web.example");
                homePage.add("demo.web.example");
                homePage.add("cdn.demo.web.example");
                homePage.add("app.portal.example");
                homePage.add("static.cdn.example");
                for (String s : homePage) {
                    if (request.isForMainFrame() && request.getUrl().toString().contains(s)) {
                        view.loadUrl("about:blank");
                        onErrorRecieved();
                        break;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When ActivityResolver.filterIntentInConfig returns true, the URL is not loaded
                // here. Otherwise it loads in this same WebView, and true is returned in both
                // cases.
                if (ActivityResolver.filterIntentInConfig(getContext(), url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void onErrorRecieved() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the URL for retries and hides the error view on each load. It relies on mErrorView
     * already being set whenever mWebview is bound.
     */
    public void loadUrl(String url) {
        this.mUrl = url;
        if (mWebview != null) {
            mWebview.loadUrl(url);
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return mTitle;
    }

    @Override
    public void onBackPressed() {
        // Page history is used only when the flag allows it and there is a page to return to;
        // otherwise the screen finishes.
        if (mWebViewGoback) {
            if (mWebview != null && mWebview.canGoBack()) {
                mWebview.goBack();
                return;
            }
        }
        finish();
    }

    private static final int RC_CAMERA_PERM = 101;

    /**
     * EasyPermissions runs this again after every permission requested under RC_CAMERA_PERM is
     * granted.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void checkPermissionAndChooseFile() {
        // A true result means camera permission is missing, so it is requested; a false result
        // means the chooser was opened or the callback was answered.
        if (popFileChooserIfPermitted(false)) {
            requestCameraPermission(RC_CAMERA_PERM);
        }
    }

    private static final int FILE_CHOOSER_RESULT_CODE = 1102;

    /**
     * Returns true only when camera permission is missing. With errorRevokeChooser set, it then
     * answers the pending callback with null so the page isn't left waiting.
     */
    private boolean popFileChooserIfPermitted(boolean errorRevokeChooser) {
        if (hasCameraPermission()) {
            Uri outputFileUri;
            if (mIsVideo) {
                outputFileUri = PhotoUtils.getNewDICMVideoPath(true);
            } else {
                outputFileUri = PhotoUtils.getNewDICMPhotoPath(true);
            }
            // Without an output location, no chooser opens and the page receives null.
            if (outputFileUri == null) {
                revokeDefaultUploadCallResult();
            } else {
                if (mIsVideo) {
                    mVideoUri = outputFileUri;
                    List<Intent> cameraIntents = new ArrayList<Intent>();
                    final Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    final PackageManager packageManager = SystemMgrUtils.getPackageManager(this);
                    if (packageManager != null) {
                        // Builds one capture intent per camera activity found, each pinned to that
                        // activity and told to write to the prepared Uri.
                        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                        for (ResolveInfo res : listCam) {
                            final String packageName = res.activityInfo.packageName;
                            final Intent i = new Intent(captureIntent);
                            i.setComponent(new ComponentName(res.activityInfo.packageName,
                                    res.activityInfo.name));
                            i.setPackage(packageName);
                            i.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
                            cameraIntents.add(i);

                        }

                        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        galleryIntent.setType(VIDEO_FILE_TYPE);

                        // Chooser of filesystem options.
                        final Intent chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.please_select));

                        // Add the camera options.
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

                        // The chooser offers the gallery picker, with the camera intents as extra
                        // entries; its result arrives in onActivityResult under
                        // FILE_CHOOSER_RESULT_CODE.
                        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
                    }
                } else {
                    mImageUri = outputFileUri;
                    List<Intent> cameraIntents = new ArrayList<Intent>();
                    final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    final PackageManager packageManager = SystemMgrUtils.getPackageManager(this);
                    if (packageManager != null) {
                        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                        for (ResolveInfo res : listCam) {
                            final String packageName = res.activityInfo.packageName;
                            final Intent i = new Intent(captureIntent);
                            i.setComponent(new ComponentName(res.activityInfo.packageName,
                                    res.activityInfo.name));
                            i.setPackage(packageName);
                            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                            cameraIntents.add(i);

                        }
                        // Get the files that can be selected.
                        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        // For images the gallery picker accepts any MIME type, not only images.
                        galleryIntent.setType(ALL_FILE_TYPE);

                        // Chooser of filesystem options.
                        final Intent chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.please_select));

                        // Add the camera options.
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

                        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
                    }
                }
            }
            return false;
        } else {
            if (errorRevokeChooser) {
                revokeDefaultUploadCallResult();
            }
            return true;
        }
    }

    /**
     * Requests CAMERA and READ_EXTERNAL_STORAGE together under the given code, showing the camera
     * rationale text.
     */
    final void requestCameraPermission(int requestCode) {
        EasyPermissions.requestPermissions(this,
                getString(R.string.label_rationale_camera),
                requestCode,
                Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static final int RC_CAMERA_PERM_SETTING = 102;

    /**
     * Answers the pending request with null and clears it; it does nothing when no request is
     * waiting.
     */
    private void revokeDefaultUploadCallResult() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Checks only CAMERA; this check alone decides whether popFileChooserIfPermitted opens the
     * chooser.
     */
    boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A cancelled chooser answers null, so the page can open another chooser later.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                    return;
                }
            }
            // Results for a request that has already been answered are dropped.
            if (mUploadCallbackAboveL == null) {
                return;
            }
            if (mUploadCallbackAboveL != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    // Image case, traced: a ClipData of 3 items and no data string gives 3 Uris. A
                    // data string replaces them with that single Uri. When neither is present, or
                    // the intent is null, the camera output mImageUri is used.
                    if (!mIsVideo) {
                        if (intent == null) {
                            results = new Uri[]{mImageUri};
                        } else {
                            String dataString = intent.getDataString();
                            ClipData clipData = intent.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }

                            if (dataString != null)
                                results = new Uri[]{Uri.parse(dataString)};

                            if (results == null)
                                results = new Uri[]{mImageUri};

                        }
                    } else {
                        // The video case takes the intent's data Uri, or else falls back to the
                        // camera output mVideoUri.
                        if (intent != null && intent.getData() != null) {
                            results = new Uri[]{intent.getData()};
                        } else {
                            results = new Uri[]{mVideoUri};
                        }
                    }
                }
                // results stays null for any result code other than RESULT_OK, and the page then
                // receives null.
                if (results != null) {
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = null;
            }

            return;
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode != RC_CAMERA_PERM) {
            popFileChooserIfPermitted(true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        revokeDefaultUploadCallResult();
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.label_user_permission)
                    .setRationale(R.string.label_rationale_camera)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.label_to_setting)
                    .setRequestCode(RC_CAMERA_PERM)
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
