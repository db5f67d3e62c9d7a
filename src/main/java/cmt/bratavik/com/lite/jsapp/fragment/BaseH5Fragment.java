/*
 * Hosts a web page inside a fragment: it loads a URL with a gcEnable=1 query flag, registers JS
 * plugins on the H5WebView, and shows a progress bar, or an error view that reloads when tapped.
 * The WebChromeClient grants page permission and geolocation requests only to the page's own
 * scheme and host. It answers file inputs by checking camera permission, opening a chooser that
 * mixes camera capture with file picking, and returning the picked URIs in onActivityResult.
 * mUploadCallbackAboveL carries one pending file input across these steps and is cleared after
 * each answer. EventBus events and refresh notifications matched against mUrl rewrite its query
 * and reload the page.
 */
package cmt.bratavik.com.lite.jsapp.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.JsProperty;
import cmt.bratavik.com.lite.jsapp.PluginHost;
import cmt.bratavik.com.lite.jsapp.event.H5TriggerEvent;
import cmt.chinaway.com.lite.jsapp.plugin.BasicPlugin;
import cmt.bratavik.com.lite.jsapp.plugin.MediaPlugin;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.observers.h5refresh.H5PathRefreshObservable;
import cmt.bratavik.com.lite.observers.h5refresh.H5PathRefreshObserver;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.vm.H5ViewModel;
import cmt.bratavik.com.lite.utils.IDCardInfoUtils;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtil;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.PhotoUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;

import com.bratavik.android.permission.AfterPermissionGranted;
import com.bratavik.android.permission.AppSettingsDialog;
import com.bratavik.android.permission.EasyPermissions;
import com.bratavik.android.utils.SystemMgrUtils;
import com.bratavik.android.view.WebLoadingProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout from getLayoutRes must hold views with ids h5_webview, web_loading and frame_layout;
 * the error view is added into frame_layout.
 */
public class BaseH5Fragment extends BasePluginFragment implements H5PathRefreshObserver, EasyPermissions.PermissionCallbacks, IViewModelHolder {

    public static final String ARG_URL = "url";
    //android 端调用摄像头参数 start
    private static final String VIDEO_FILE_TYPE = "video/*";
    private static final String ALL_FILE_TYPE = "*/*";
    /**
     * Evaluates to 1102; onActivityResult ignores any other request code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1100 + 2;
    /**
     * Request code for the camera permission request; it is also the code given to the settings
     * dialog and the one bound to checkPermissionAndChooseFile by its annotation.
     */
    private static final int RC_CAMERA_PERM = 101;
    private static final int RC_CAMERA_PERM_SETTING = 102;

    private View mView;
    H5ViewModel viewModel;

    //android 5.0以上端调用摄像头的能力 begin
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Camera output target for photos; also the fallback result when the chooser returns no URI.
     */
    private Uri mImageUri;
    /**
     * Camera output target for video, returned when the result intent carries no data.
     */
    private Uri mVideoUri;
    /**
     * Set afresh on each file input request; it picks the video or photo path in
     * popFileChooserIfPermitted and in onActivityResult.
     */
    private boolean mIsVideo;
    private View mErrorView;

    /**
     * Holds the URL as last loaded, including the appended gcEnable flag and any refreshed query;
     * refresh matching and onDestroy read it.
     */
    private String mUrl;
    private WebLoadingProgressBar mWebLoadingProgressBar;
    /**
     * Null until onCreateView has registered the plugins, so callJS does nothing before then.
     */
    private PluginHost mPluginHost;

    private H5WebView mH5WebView;
    private Activity mActivity;

    /**
     * The URL travels in the arguments bundle so it is read back in onCreate, also after the
     * system recreates the fragment.
     */
    public static BaseH5Fragment newInstance(String url) {
        BaseH5Fragment fragment = new BaseH5Fragment();
        Bundle data = new Bundle();
        data.putString(ARG_URL, url);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public H5ViewModel obtainVm() {
        // Created lazily on the first call and scoped to this fragment, so repeated calls return
        // the same instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(H5ViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so events reach the fragment for
        // its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers under the URL as it is before loadUrl appends its flag.
        H5PathRefreshObservable.getInstance().addObserver(this, mUrl);
        // A view kept from an earlier call is returned as is, so the page, plugins and client are
        // set up only once per fragment instance.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(getLayoutRes(), container, false);
        mH5WebView = mView.findViewById(R.id.h5_webview);
        mWebLoadingProgressBar = mView.findViewById(R.id.web_loading);
        FrameLayout frameLayout = mView.findViewById(R.id.frame_layout);
        mErrorView = inflater.inflate(R.layout.network_failed_view, frameLayout, false);
        frameLayout.addView(mErrorView);

        // Tapping the error view reloads mUrl, and loadUrl then hides the error view again.
        mErrorView.setOnClickListener(view -> loadUrl(mUrl));
        mH5WebView.setOnErrorRecieved(this::onErrorRecieved);

        // Cookies are synced before the first loadUrl call; any exception is printed and loading
        // goes ahead.
        try {
            H5ContainerHelper.INSTANCE.syncCookie(mUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadUrl(mUrl);
        // Plugins are registered first and the host is read afterwards; mPluginHost stays null
        // until these steps have run.
        mH5WebView.registerPlugin(this);
        mH5WebView.registerPlugin(new BasicPlugin((AbstractBaseActivity) getActivity(), this));
        mH5WebView.registerPlugin(new MediaPlugin(getActivity()));
        mH5WebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request != null) {
                    Log.d("BasePluginFragment", "onPermissionRequest: " + request.getOrigin());
                    Log.d("BasePluginFragment", "onPermissionRequest: " + Arrays.toString(request.getResources()));
                    Uri pageUri = mUrl == null ? null : Uri.parse(mUrl);
                    Uri origin = request.getOrigin();
                    if (pageUri != null && origin != null && pageUri.getHost() != null
                            && TextUtils.equals(origin.getScheme(), pageUri.getScheme())
                            && TextUtils.equals(origin.getHost(), pageUri.getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mWebLoadingProgressBar == null) {
                    return;
                }
                // At 100 the bar is hidden and reset to 0; any other value reshows it if it was
                // hidden and updates the progress.
                if (newProgress == 100) {
                    mWebLoadingProgressBar.setVisibility(View.GONE);
                    mWebLoadingProgressBar.setProgress(0);
                } else {
                    if (View.GONE == mWebLoadingProgressBar.getVisibility()) {
                        mWebLoadingProgressBar.setVisibility(View.VISIBLE);
                    }
                    mWebLoadingProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                String pageHost = mUrl == null ? null : Uri.parse(mUrl).getHost();
                // Allows geolocation only when the origin host equals the page host, and passes
                // false for retain so the choice is not remembered.
                callback.invoke(origin, pageHost != null && pageHost.equals(Uri.parse(origin).getHost()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept until onActivityResult or a revoke answers it.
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
                checkPermissionAndChooseFile();
                // Returning true tells WebView that this client will answer filePathCallback.
                return true;
            }
        });

        mPluginHost = mH5WebView.getPluginHost();


        return mView;
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void checkPermissionAndChooseFile() {
        if (popFileChooserIfPermitted(false)) {
            requestCameraPermission(RC_CAMERA_PERM);
        }
    }


    /**
     * Hides loading and shows the error view over the page; H5WebView calls it through
     * setOnErrorRecieved.
     */
    private void onErrorRecieved() {
        hideLoading();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isErrorPageVisible() {
        return mErrorView != null && mErrorView.getVisibility() == View.VISIBLE;
    }

    public void loadUrl(String url) {
        interceptUrl(url);
        mUrl = url;
        if (mH5WebView != null && url != null) {
            //如果不含有默认的参数，则自动加上
            if (!url.contains("gcEnable=1")) {
                if (mUrl.contains("?")) {
                    mUrl += "&gcEnable=1";
                } else {
                    mUrl += "?gcEnable=1";
                }
            }
            mH5WebView.loadUrl(mUrl);
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until onCreateView has set mPluginHost.
     */
    public void callJS(String cmd) {
        if (mPluginHost != null) {
            mPluginHost.callJS(cmd);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Runs on the main thread. It looks up the callback id the page registered for the event name
     * and, if one exists, sends the params serialized to JSON; serialization or parse failures are
     * logged and the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void triggerEvent(H5TriggerEvent event) {
        if (event != null && !TextUtils.isEmpty(event.eventName)) {
            String callbackId = mPluginHost.getEventCallback(event.eventName);
            if (!TextUtils.isEmpty(callbackId)) {
                try {
                    JSONObject object = new JSONObject(JsonUtils.toString(event.params));
                    mPluginHost.callJS(callbackId, object);
                } catch (JSONException | IOException e) {
                    LogUtils.e("JsApp", "emitEvent", e);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Flushes buffered MQTT log entries whenever the fragment stops.
        MqttLogService.INSTANCE.flush(null);
    }

    @Override
    public void onDestroy() {
        // Unregistering mirrors onCreate; the observer is removed under the current mUrl.
        EventBus.getDefault().unregister(this);
        H5PathRefreshObservable.getInstance().removeObserver(this, mUrl);
        //重置快赔流程
        QuickClaimProcess.INSTANCE.resetToSignMoreContract();
        // Stored ID card info is cleared only when this page's URL contains the refresh path.
        if (mUrl.contains(IDCardInfoUtils.Companion.getRefreshPath())) {
            LogUtil.d("clear IdCard info");
            IDCardInfoUtils.Companion.clearInfo();
        }
        super.onDestroy();
    }

    @JsProperty("goBack")
    public boolean goBack() {
        if (mH5WebView.canGoBack()) {
            mH5WebView.goBack();
            return true;
        }
        return false;
    }

    public String getCurrentUrl() {
        return mUrl;
    }

    boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA);
    }

    /**
     * Returns true only when the camera permission is missing, telling the caller to request it;
     * in that case the pending callback is revoked only if revokeWhenFailed is set. With the
     * permission, it creates an output URI and revokes the callback if none can be made. Otherwise
     * it starts a chooser whose initial intents are one capture intent per resolved camera app,
     * each with EXTRA_OUTPUT set, and whose main intent is a video picker or an any-file picker.
     */
    private boolean popFileChooserIfPermitted(boolean revokeWhenFailed) {
        if (hasCameraPermission()) {
            Uri outPutUri = mIsVideo ? PhotoUtils.getNewDICMVideoPath(true) : PhotoUtils.getNewDICMPhotoPath(true);
            if (outPutUri == null) {
                revokeDefaultUploadCallResult();
            } else if (mIsVideo) {
                mVideoUri = outPutUri;
                List<Intent> intentList = new ArrayList<>();
                Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                PackageManager packageManager = SystemMgrUtils.getPackageManager(getContext());
                // With no package manager the video chooser is skipped and the callback stays
                // pending.
                if (packageManager == null) {
                    return false;
                }
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(videoIntent, 0);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Intent finalIntent = new Intent(videoIntent);
                    finalIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    finalIntent.setPackage(packageName);
                    finalIntent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
                    intentList.add(finalIntent);
                }
                //选择视频
                Intent videoSelectIntent = new Intent(Intent.ACTION_GET_CONTENT);
                videoSelectIntent.addCategory(Intent.CATEGORY_OPENABLE);
                videoSelectIntent.setType(VIDEO_FILE_TYPE);

                Intent chooserIntent = Intent.createChooser(videoSelectIntent, getString(R.string.please_select));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
                startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);

            } else {
                mImageUri = outPutUri;
                List<Intent> intentList = new ArrayList<>();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                PackageManager packageManager = SystemMgrUtils.getPackageManager(getActivity());
                // With no package manager nothing is launched and the callback stays pending.
                if (packageManager != null) {
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(cameraIntent, 0);
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        Intent finalIntent = new Intent(cameraIntent);
                        finalIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                        finalIntent.setPackage(packageName);
                        finalIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                        intentList.add(finalIntent);
                    }

                    Intent fileSelectIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    fileSelectIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileSelectIntent.setType(ALL_FILE_TYPE);

                    Intent chooserIntent = Intent.createChooser(fileSelectIntent, getString(R.string.please_select));

                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
                    startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);

                }
            }
        } else {
            if (revokeWhenFailed) {
                revokeDefaultUploadCallResult();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Shows the camera rationale string and asks for CAMERA under requestCode.
     */
    final void requestCameraPermission(int requestCode) {
        String rationale = getString(R.string.label_rationale_camera);
        EasyPermissions.requestPermissions(this, rationale, requestCode, Manifest.permission.CAMERA);
    }

    /**
     * Answers the pending file input with null and clears it, so the page's input is released; a
     * second call does nothing.
     */
    private void revokeDefaultUploadCallResult() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }


    /**
     * Past the request code check, every path that finds a callback gives it exactly one value and
     * then clears it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        // A cancel answers the page with null, and so does any result code other than RESULT_OK.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
                return;
            }
        }
        //handle data above lollipop
        if (mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] uris = null;
        if (mUploadCallbackAboveL != null) {
            if (resultCode == Activity.RESULT_OK) {
                // avoid to get null pointer data, if you cancel the selected file it may be null
                if (mIsVideo) {
                    // Picked video data wins; without it the camera output mVideoUri is returned.
                    if (intent != null && intent.getData() != null) {
                        uris = new Uri[]{intent.getData()};
                    } else {
                        uris = new Uri[]{mVideoUri};
                    }
                } else {
                    // A null intent means a camera capture, so mImageUri is returned. With an
                    // intent, the clip data URIs are taken first, a data string then replaces them
                    // with a single URI, and if neither is present mImageUri is used; e.g. a clip
                    // of 3 items with no data string yields 3 URIs.
                    uris = intent == null ? new Uri[]{mImageUri} : null;
                    if (intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                uris[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            uris = new Uri[]{Uri.parse(dataString)};
                        }
                        if (uris == null) {
                            uris = new Uri[]{mImageUri};
                        }
                    }
                }
            }
            if (uris != null) {
                mUploadCallbackAboveL.onReceiveValue(uris);
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);

            }
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onNotifyRefresh(String path, @Nullable Map<String, Object> params) {
        try {
            if (mUrl != null && mUrl.contains(path)) {
                if (params != null && !params.isEmpty()) {
                    int lIndex = mUrl.lastIndexOf("?");
                    String prefix = mUrl.substring(0, lIndex);
                    String oldQuery = mUrl.substring(lIndex + 1, mUrl.length());
                    String newQuery = updateQuery(oldQuery, params);
                    mUrl = maybeUpdateKeepPart(prefix) + newQuery;
                }
                loadUrl(mUrl);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Public entry that refreshes this fragment directly, with the same rules as a notified
     * refresh.
     */
    public void startRefreshByParams(String path, @Nullable Map<String, Object> params) {
        onNotifyRefresh(path, params);
    }

    /**
     * Items without '=' are dropped, values are split at the first '=' only, and params override
     * old keys; e.g. "a=1&b=x=y&c" with {a:2} gives a=2 and b=x=y. The result starts with '?', its
     * order follows the HashMap, and the trailing '&' is cut.
     */
    private String updateQuery(String oldQuery, Map<String, Object> newQuery) {
        Map<String, Object> updateQueryMap = new HashMap<>();
        String[] split = oldQuery.split("&");
        for (String item : split) {
            if (item.contains("=")) {
                String[] sItem = item.split("=", 2);
                updateQueryMap.put(sItem[0], sItem[1]);
            }
        }
        updateQueryMap.putAll(newQuery);
        StringBuilder result = new StringBuilder("?");
        for (Map.Entry<String, Object> entry : updateQueryMap.entrySet()) {
            result.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }


        return result.substring(0, result.length() - 1);

    }

    /**
     * For a URL with a '#', adds a markUpdate query parameter holding the current time in
     * milliseconds, placed before the '#'. Each refresh then changes the part ahead of the
     * fragment, not only the fragment. Other URLs are returned unchanged.
     */
    private String maybeUpdateKeepPart(String url) {
        if (url.contains("#")) {
            Uri newUri = Uri.parse(url);
            Uri.Builder builder = newUri.buildUpon();
            url = builder.appendQueryParameter("markUpdate", String.valueOf(System.currentTimeMillis())).toString();
        }
        return url;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        revokeDefaultUploadCallResult();
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.label_user_permission)
                    .setRationale(R.string.label_rationale_camera)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.label_to_setting)
                    .setRequestCode(RC_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Subclasses may return another layout, which needs the same view ids.
     */
    protected int getLayoutRes() {
        return R.layout.fragment_base_h5;
    }


    /**
     * Records the goods hall loading event through trackOnlyOnce when url contains
     * JsApp.URL_GOODS.
     */
    private void interceptUrl(String url) {
        if (url.contains(JsApp.URL_GOODS)) {
            ShenceUtils.INSTANCE.trackOnlyOnce("goods_hall_loading_begin");
        }
    }

}
