/*
 * Static helpers for an Android app. They cover screen metrics and dp conversion, yuan/fen money
 * conversion, one shared toast, runtime permission and settings prompts, camera and gallery
 * launches that return a planned output path, login completion, input validation, and network
 * trace logging. The permission checks report the state at call time and request anything missing
 * asynchronously on the application's top activity, so a caller that gets false must try again
 * after the user answers. logRequestTrace and logResponse derive the trace id the same way, so
 * together they open and close one trace per request.
 */
package cmt.chinaway.com.lite.util;

import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.util.LogUtils;
import cmt.bratavik.com.lite.util.UserSession;
import cmt.bratavik.com.lite.util.NetworkUtil;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.util.NotificationHelper;
import cmt.bratavik.com.lite.utils.ActivityManager;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cmt.bratavik.com.lite.Constants;
import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.entity.VerifyCodeLoginEntity;
import cmt.bratavik.com.lite.flutter.handlers.UserInfoHandler;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.chinaway.com.lite.trace.upload.TraceUploader;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.api.service.LoginApi;
import cmt.chinaway.com.lite.s.verify.ResultCodes;
import cmt.bratavik.com.lite.service.LocationService;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.bratavik.android.permission.PermissionChecker;
import com.alrolix.plugin_flutter_bridge.v2.RequestMethod;
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Supplier;

import java.io.File;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class AppUtils {

    /**
     * The one toast currently on screen, shared by both toast methods so that a new message
     * cancels the previous one instead of queuing behind it.
     */
    private static Toast toast;

    /**
     * A reusable buffer that getScreenDensity fills on every call, so its contents always reflect
     * the most recent caller.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    static {
        new DecimalFormat("#.########");
    }

    /**
     * Returns the density of the activity's default display, or 0 for any context that is not an
     * Activity, so callers must treat 0 as unknown rather than divide by it.
     */
    public static float getScreenDensity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.density;
        } else {
            return 0;
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void toggleSoftInput(Activity activity, View view, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            //显示软键盘
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Converts a yuan amount string to fen. An empty string and a lone "." both give 0, and any
     * other text that BigDecimal cannot parse throws NumberFormatException.
     */
    public static long parseYuanToFen(String strBigDecimal) {
        if (TextUtils.isEmpty(strBigDecimal) || ".".equals(strBigDecimal)) {
            return 0;
        }
        BigDecimal res = new BigDecimal(strBigDecimal);
        // longValue drops the fraction instead of rounding. "12.345" becomes 1234.5 and then 1234,
        // and "-1.005" becomes -100.
        return res.multiply(new BigDecimal(100)).longValue();

    }

    /**
     * @param money 单位 分
     * @return 单位 元
     */
    public static String formatMoney(long money) {
        BigDecimal bigDecimal = new BigDecimal(money);
        // Divides by 100, rounding half up at two places, then prints two decimals. For example,
        // 12345 gives "123.45" and -5 gives "-0.05".
        return String.format("%.2f", bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static void showToastById(Context context, int messageId) {
        if (context == null) {
            return;
        }
        // Cancels and forgets any toast still showing, so rapid calls show only the latest
        // message.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showNetworkError(Throwable throwable) {
        // Chooses the message in this order: no connectivity first, then the server's own error
        // text for an APIException, then a generic failure string for any other throwable.
        if (NetworkUtil.isNetworkAvailable(CmtApplication.getInstance())) {
            if (throwable instanceof APIException) {
                APIException apiException = (APIException) throwable;
                ToastUtils2.show(apiException.getErrorMsg());
            } else {
                ToastUtils2.showById(R.string.network_failed_hint);
            }
        } else {
            ToastUtils2.showById(R.string.no_net_toast_hint);
        }
    }

    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If a specific system permission-manager package has a launch intent on this device,
        // opens its activity directly. Otherwise the app's details page in system settings is
        // opened.
        if (context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager") != null) {//华为权限管理
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
        } else {//默认跳转
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" URI scheme tells the settings screen which app to show.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    public static boolean checkLocationEnabled(final Activity activity) {
        int locationMode = 0;
        try {
            // If the setting is missing, locationMode stays 0. That equals LOCATION_MODE_OFF, so
            // the method then treats location as disabled and shows the dialog.
            locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        boolean isEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        if (!isEnabled) {
            DialogUtils.showLocationSettingsDialog(activity, R.string.switch_location_service, R.string.open_location_service);
        }
        return isEnabled;
    }

    @SuppressLint("CheckResult")
    public static boolean checkCameraPermission(final Context context) {
        // Both camera and storage must already be granted for true. The request below runs
        // asynchronously, so this returned value never reflects the user's answer to it.
        boolean permissionAllowed = PermissionChecker.hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permissionAllowed) {
            // The permission request is attached to the application's top activity, not to the
            // context that was passed in. The passed context is used only for the settings dialog
            // shown after a denial.
            new RxPermissions(CmtApplication.getInstance().getTopActivity())
                    .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (!granted) {
                            DialogUtils.showGoSettingsDialog(context, R.string.permission_camera_desc, R.string.open_camera_permission);
                        }
                    });
        }
        return permissionAllowed;
    }

    @SuppressLint("CheckResult")
    public static boolean checkLocationPermission(final Context context) {
        // Same flow as the camera check, but only fine location is required.
        boolean permissionAllowed = PermissionChecker.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!permissionAllowed) {
            new RxPermissions(CmtApplication.getInstance().getTopActivity())
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                                if (!granted) {
                                    DialogUtils.showGoSettingsDialog(context, R.string.permission_location, R.string.open_location_permission);
                                }
                            }
                    );
        }
        return permissionAllowed;
    }

    @SuppressLint("CheckResult")
    public static boolean checkStoragePermission(final Context context) {
        // Same flow as the camera check, for write access to external storage only. The denial
        // dialog reuses the album-unavailable message.
        boolean permissionAllowed = PermissionChecker.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permissionAllowed) {
            new RxPermissions(CmtApplication.getInstance().getTopActivity())
                    .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (!granted) {
                            DialogUtils.showGoSettingsDialog(context, R.string.permission_storage, R.string.cannot_open_album);
                        }
                    });
        }
        return permissionAllowed;
    }

    // 通知未开启时提示，每天最多提示一次
    public static void checkNotificationEnabled(Context context) {
        // -1 marks that the reminder has never been shown.
        long lastCheckTime = PrefUtils.getLong(context, "checkNotify", "checkNotify", -1L);
        // 86400000 ms is 24 hours. A reminder last shown 25 hours ago (90000000 ms) qualifies, and
        // one shown 23 hours ago does not.
        boolean shouldRemind = lastCheckTime == -1L || System.currentTimeMillis() - lastCheckTime > 86400000L;
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled() && shouldRemind) {
            CustomAlertDialog dialog = new CustomAlertDialog(context, false);
            dialog.setTitle("开启系统通知");
            dialog.setMessage("为保障您能及时接收运单通知，请您开启司小宝的系统通知功能");
            dialog.setLeftText(R.string.later);
            dialog.setRightText(R.string.go_setting);
            dialog.setOnRightListener((dialogInterface, which) -> NotificationHelper.openNotificationSettings(context));
            dialog.show();
            // The timestamp is written only when the dialog actually appears, so the 24-hour
            // window runs from the last prompt shown, not from the last check.
            PrefUtils.putLong(context, "checkNotify", "checkNotify", System.currentTimeMillis());
        }
    }

    /**
     * Launches the camera from an activity without checking permission first, unlike the fragment
     * variant. Returns the path the photo is meant to be written to, or null if the camera or
     * photo directory is unavailable.
     */
    public static String takePhoto(Activity activity, int requestCode) {
        return launchCamera(new Supplier<Context>() {
            @Override
            public Context get() {
                return activity;
            }
        }, intent -> activity.startActivityForResult(intent, requestCode));
    }

    public static String takePhotoFromFragment(Fragment fragment, int requestCode) {
        // Returns null at once when camera or storage permission is missing. The permission
        // request started by checkCameraPermission still runs, and the caller must retry after it
        // completes.
        if (!checkCameraPermission(fragment.getContext())) {
            return null;
        }

        return launchCamera(new Supplier<Context>() {
            @Override
            public Context get() {
                // The fragment's context is read lazily, only when launchCamera needs it for a
                // dialog or a FileProvider URI.
                return fragment.getContext();
            }
        }, intent -> fragment.startActivityForResult(intent, requestCode));
    }

    public static String pickImage(Activity activity,int requestCode){
        return launchPick(new Supplier<Context>() {
            @Override
            public Context get() {
                return activity;
            }
        },intent -> activity.startActivityForResult(intent,requestCode));
    }

    /**
     * Unlike takePhotoFromFragment, this checks no permission, and its supplier yields the
     * fragment's host activity rather than getContext().
     */
    public static String pickImageFromFragment(Fragment fragment,int requestCode){
        return launchPick(new Supplier<Context>() {
            @Override
            public Context get() {
                return fragment.getActivity();
            }
        },intent -> fragment.startActivityForResult(intent,requestCode));
    }

    /**
     * Builds a gallery pick intent that names a fresh timestamped .jpg in the photo directory as
     * EXTRA_OUTPUT, hands it to the supplied launcher, and returns that file's absolute path right
     * away, before the picker returns. Returns null after an error dialog when there is no photo
     * directory.
     */
    private static String launchPick(Supplier<Context> contextHolder, Consumer<Intent> launchPickAction){
        File picturesDir = FileUtils.getPhotoDir();

        if (picturesDir != null) {
            File file = new File(picturesDir, System.currentTimeMillis() + ".jpg");

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(contextHolder.get(), "cmt.chinaway.com.lite", file));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            launchPickAction.accept(intent);
            return file.getAbsolutePath();
        } else {
            DialogUtils.showHardwareErrorDialog(contextHolder.get(), R.string.cannot_open_album, R.string.cannot_use_album_msg);
            return null;
        }
    }

    /**
     * Returns the intended output path once the capture intent has been handed to
     * launchCameraAction. The file exists only if the camera app later writes it. Both failure
     * branches show the same hardware error dialog and return null.
     */
    public static String launchCamera(Supplier<Context> contextHolder, Consumer<Intent> launchCameraAction) {
        // Probing the camera first lets a busy or missing camera produce an error dialog instead
        // of a failed capture intent.
        if (!isCameraAvailable()) {
            DialogUtils.showHardwareErrorDialog(contextHolder.get(), R.string.take_picture_failure, R.string.camera_error);
            return null;
        }
        File pictureDir = FileUtils.getPhotoDir();
        if (pictureDir != null) {
            // Names the file by the current millisecond. Two launches within the same millisecond
            // would target the same path.
            File file = new File(pictureDir, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(contextHolder.get(), "cmt.chinaway.com.lite", file));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            launchCameraAction.accept(intent);
            return file.getAbsolutePath();
        } else {
            DialogUtils.showHardwareErrorDialog(contextHolder.get(), R.string.take_picture_failure, R.string.camera_error);
            return null;
        }
    }

    /**
     * Probes the camera by opening it, reading its parameters and releasing it. Camera.open
     * returns null when there is no back-facing camera, which makes getParameters throw. That
     * exception, like any failure to open, is caught and reported as false.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.getParameters();
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        } catch (Exception e) {
            LogUtils.errorWithThrowable("Utility", "got Exception when open camera", e);
            return false;
        }
        return true;
    }

    public static void callPhone(final Context context, String phoneNum) {
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here. The dial happens only after CALL_PHONE is granted, and a denial shows a toast
        // instead.
        new RxPermissions((Activity) context)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        dialPhone(context, phoneNum);
                    } else {
                        ToastUtils2.showById(R.string.request_call_permissions);
                    }
                });
    }

    public static void dialPhone(Context context, String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    /**
     * Finishes a login. It upserts the user row keyed by phone and marks it current, records the
     * account in preferences, requests the user info, navigates to the main screen, closes the
     * CtAuth screen and resets the verification result code. A SQLException from the lookup or
     * save propagates, and none of the later steps run.
     */
    public static void onLoginSuccess(String token, String userId, String phoneNum) throws SQLException {
        OrmDBHelper dbHelper = OpenHelperManager.getHelper(CmtApplication.getInstance(), OrmDBHelper.class);
        // Reusing the existing row for this phone means a repeat login updates that record instead
        // of adding a second one.
        UserInfo info = OrmDBUtil.getUser(dbHelper, phoneNum);
        if (info == null) {
            info = new UserInfo();
        }
        info.setToken(token);
        info.setPhone(phoneNum);
        info.setUserId(userId);
        info.setIsCurrent(1);
        OrmDBUtil.saveUserInfo(info, dbHelper);
        // Balances the getHelper call above and must stay paired with it.
        OpenHelperManager.releaseHelper();
        if (!TextUtils.isEmpty(phoneNum)) {
            PrefUtils.saveAccount(phoneNum);
        }
        requestUserInfo();
        navigateToMainAfterRegister();
        CtAuth.getInstance().finishAuthActivity();
        ResultCodes.INSTANCE.resetCode(ResultCodes.INSTANCE.getCode1());
    }

    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.matches("http(s)?://.*.*");
    }

    public static boolean isValidLocation(double latitude, double longitude) {
        // The range checks must stay first: NaN or infinity fails them and short-circuits before
        // new BigDecimal(double), which throws NumberFormatException for those values. Zero in
        // either axis, the INVALID_BAIDU_LOCATION_VALUE sentinel and the exact pairs 0.006 and 0.0065 are
        // also rejected. compareTo ignores scale, so 0 and 0.00 compare equal.
        return Math.abs(latitude) <= 90.0 && Math.abs(longitude) <= 180.0
                && Constants.INVALID_BAIDU_LOCATION_VALUE.compareTo(new BigDecimal(latitude)) != 0
                && Constants.INVALID_BAIDU_LOCATION_VALUE.compareTo(new BigDecimal(longitude)) != 0
                && latitude != 0.0 && longitude != 0.0
                && latitude != 0.006 && longitude != 0.0065;
    }

    public static void logResponse(Request request, Response response, BaseResponseEntity baseResponseEntity) {
        String formBody = formatFormBody(request);
        // Falls back to the URL when the X-B3-TraceId header is absent. This derivation must match
        // logRequestTrace, or finishTrace would close a different id than startTrace opened.
        String traceId = request.header("X-B3-TraceId") == null ? request.url().toString() : request.header("X-B3-TraceId");
        // 分网络层问题 & 业务问题

        if (!baseResponseEntity.isSusscess()) {
            // An error is reported only for a failed response that was not intercepted.
            // finishTrace below runs in every case.
            if (!baseResponseEntity.isIntercepted()) {
                // 分msg取值
                String msg;
                // When the code is nonzero, msg is used and message serves as its fallback. When
                // the code is 0, the sub-message carries the text instead.
                if (baseResponseEntity.getCode() != 0) {
                    msg = TextUtils.isEmpty(baseResponseEntity.getMsg()) ?
                            baseResponseEntity.getMessage() :
                            baseResponseEntity.getMsg();
                } else {
                    msg = baseResponseEntity.getSubMsg();
                }

                TraceUploader.getNetworkRecorder().reportError(traceId, request.url().toString(), response.code(),
                        baseResponseEntity.getCode(), baseResponseEntity.getSubCode(), msg, formBody);
            }
        }
        TraceUploader.getNetworkRecorder().finishTrace(traceId);
    }

    public static void logRequestTrace(Request request) {
        String formBody = AppUtils.formatFormBody(request);
        String traceId = request.header("X-B3-TraceId") == null ? request.url().toString() : request.header("X-B3-TraceId");

        TraceUploader.getNetworkRecorder().startTrace(traceId, request.url().toString(), formBody);
    }

    /**
     * Returns the encoded form fields of a POST FormBody as a map string such as "{a=1, b=2}".
     * Other methods, other body types and forms with no fields all give "". Because the fields go
     * into a HashMap, a repeated name keeps only its last value and the field order is not
     * preserved.
     */
    private static String formatFormBody(Request request) {
        StringBuilder msg = new StringBuilder();
        if ("POST".equalsIgnoreCase(request.method())
                && request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            Map<String, String> map = new HashMap<>();
            for (int count = 0; count < formBody.size(); count++) {
                map.put(formBody.encodedName(count), formBody.encodedValue(count));
                msg = new StringBuilder(map.toString());
            }
        }
        return msg.toString();
    }

    public static int getActionBarHeight(Context context) {
        int actionBarHeight;
        // Resolves actionBarSize from the context's theme. If the theme does not define it, the
        // default of 0 is returned.
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        // The TypedArray must be recycled once its value has been read.
        styledAttributes.recycle();
        return actionBarHeight;
    }

    public static void startUploadLocation(Context context) {
        Intent intent = new Intent(context, LocationService.class);
        // This flag asks LocationService to upload right away rather than just start tracking.
        intent.putExtra("is_upload_immediately", true);
        context.startService(intent);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT >= 16) {
            // The query passes null for the projection, so every column is returned, including
            // _data.
            cursor = contentResolver.query(uri, null, null, null, null, null);
        }
        if (cursor == null) {
            return null;
        }
        try {
            // The result is read from the first row's _data column. An empty cursor, or one
            // without that column, makes getString throw, but the finally block still closes the
            // cursor.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("_data"));
        } finally {
            cursor.close();
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return false;
        // Exactly 11 digits starting with 1. "13800000000" passes, while "+8613800000000" and
        // numbers with spaces fail.
        return phoneNumber.matches("^1\\d{10}$");
    }

    // 必须包含字母和数字，长度8-16
    public static boolean isValidPassword(String password) {
        // The two lookaheads reject passwords made only of digits or only of letters, and the
        // class allows nothing but ASCII letters and digits. "abc12345" passes, "abcdefgh" fails,
        // and "abc_1234" fails.
        return !TextUtils.isEmpty(password) && password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
    }

    public static boolean isValidDecimal(String decimal, int integerDigitals, int decimalDigitals) {
        if (TextUtils.isEmpty(decimal)) {
            return false;
        }
        // A lone "." and the empty string both match the pattern below, because both of its parts
        // may be empty, so they are rejected first.
        if (decimal.equals(".")) {
            return false;
        }
        return decimal
                .matches("\\d{0," + integerDigitals + "}(\\.{1}\\d{0," + decimalDigitals + "})?");
    }

    public static void startLocationService(String deviceNo, Context context) {
        Intent intent = new Intent(context, LocationService.class);
        intent.putExtra("device_no", deviceNo);
        context.startService(intent);
    }

    public static String toBase64DataUri(byte[] bytes) {
        // Base64.DEFAULT wraps lines every 76 characters, and those breaks are stripped so the
        // data URI is a single line. The MIME type is always labelled jpg, whatever the bytes are.
        return "data:image/jpg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", "");
    }

    public static String getCurrentUserId() {
        // Returns null when no user is signed in.
        UserInfo userInfo = UserSession.getCurrentUser();
        return userInfo != null ? userInfo.getUserId() : null;
    }

    private static void navigateToMainAfterRegister() {
        CmtApplication.getInstance().bindUserId();
        LoginUtils.startActivityClass(CmtApplication.getInstance(), MainActivity.class);
        // Starts the main screen first and then finishes the activities tracked under "register",
        // so the user cannot go back into the sign-up flow.
        ActivityManager.getInstance().finishActivities("register");
    }

    private static void requestUserInfo() {
        // Sends the user-info request through the Flutter channel handler with a null second
        // argument.
        ChannelRequest userInfoRequest = new ChannelRequest("/user/user_info", RequestMethod.SEND_BACK);
        new UserInfoHandler().sendBack(userInfoRequest, null);
    }

    public static void loginWithWeChat() {
        IWXAPI wxAPI = CmtApplication.getInstance().getWxApi();
        // Without the app installed, a toast is shown and no auth request is sent.
        boolean wxInstalled = wxAPI.isWXAppInstalled();
        if (!wxInstalled) {
            ToastUtils2.show("手机未安装微信，无法使用微信进行登录");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The request asks for the snsapi_userinfo scope with a fixed state value. The result of
        // sendReq comes back asynchronously, outside this method.
        req.scope = "snsapi_userinfo";
        req.state = "driver_min";
        wxAPI.sendReq(req);
    }

    public static void verifyCodeLogin(String accessCode, String openId,
                                       io.reactivex.functions.Consumer<VerifyCodeLoginEntity> callback,
                                       io.reactivex.functions.Consumer<Throwable> errCallback) {

        LoginApi service = RequestUtils.getFinanceRetrofit().create(LoginApi.class);
        // The telecom login call is subscribed through RxRequestHelper, so a successful result
        // goes to callback and any failure goes to errCallback.
        RxRequestHelper.subscribeEntity(service.telecomLogin(accessCode, openId),
                callback,
                errCallback);
    }
}
