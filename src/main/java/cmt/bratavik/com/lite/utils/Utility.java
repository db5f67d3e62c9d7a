/*
 * Static helpers shared across the Android app: toasts, request signing, format checks, unit and
 * money conversion, photo capture and picking, permission and location checks, and starting
 * LocationService. Toasts share one static Toast, so each new one cancels the one before it.
 * createSign builds a string from the secret and the sorted parameters, and getMd5Value turns it
 * into a hex digest. takePhoto and selectPhoto build a target file path and start an intent. They
 * return that path at once, before the result comes back through onActivityResult. The
 * check*AndHint methods return true only if the permission is already granted; otherwise they
 * start an asynchronous request and return false.
 */
package cmt.bratavik.com.lite.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.Constants;
import cmt.bratavik.com.lite.G7BuryPointUtils;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.network.APIException;
import cmt.bratavik.com.lite.service.LocationService;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Supplier;
import com.bratavik.android.permission.EasyPermissions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Only static members with a private constructor. Shared static state (mToast, mDms, sDf) is read
 * and replaced by several methods.
 */
public class Utility {
    private static final String TAG = "Utility";
    private static final String UTF_ENCODED = "UTF-8";
    private static final String MD5_SECRET_VALUE = "MD5";
    private static final String LINE_BREAK_TAG = "\n";
    private static final int DEFAULT_SCREEN_HEIGHT = 800;
    private static final int DEFAULT_SCREEN_WIDTH = 480;
    private static Display sDisplay;
    private static final double MAX_ABS_LATITUDE = 90.0;
    private static final double MAS_ABS_LONGITUDE = 180.0;
    /**
     * Public sentinel coordinate value; it matches the (1000,1000) invalid pair described at
     * isValidLocation.
     */
    public static final double INVALID_LOCATION_VALUE = 1000.0;

    /**
     * The one toast currently shown. Both showToast overloads and cancelToast replace or clear it,
     * so rapid calls replace the message instead of queueing several toasts.
     */
    private static Toast mToast;
    public static final long THREE_DAY_MILLSEC = 3600L * 24 * 3 * 1000;
    /**
     * Reused buffer that getDensity overwrites on every call.
     */
    private static DisplayMetrics mDms = new DisplayMetrics();
    /**
     * Added to a negative signed byte in getMd5Value to get its unsigned value 0..255.
     */
    private static final int VALUE_OCCUPY = 256;
    /**
     * Values below this print as one hex digit, so getMd5Value pads them with a leading zero.
     */
    private static final int VALUE_COMPARE = 16;
    /**
     * Up to eight fraction digits with no trailing zeros, used by valueOfDouble; shared by every
     * caller.
     */
    private static DecimalFormat sDf = new DecimalFormat("#.########");
    /**
     * Chunk size used by saveNetImg's buffered streams and by copy.
     */
    public static final int BUFFER_SIZE = 1024;
    /**
     * Data-URI prefix that getBase64 puts in front of the encoded bytes.
     */
    public static final String IMAGE_JPG_BASE64_HEAD = "data:image/jpg;base64,";

    /**
     * Private so the helper class cannot be instantiated.
     */
    private Utility() {

    }

    // 坐标值是否有效,(1000,1000)为无效坐标
    public static boolean isValidLocation(double latitude, double longitude) {
        // All eight conditions must hold. The zero and 0.006/0.0065 tests are exact double
        // comparisons, so a value such as 0.0060001 still passes.
        boolean latResult = Math.abs(latitude) <= MAX_ABS_LATITUDE;
        boolean lngResult = Math.abs(longitude) <= MAS_ABS_LONGITUDE;
        boolean latValueNotZero = latitude != 0.0;
        boolean lngValueNotZero = longitude != 0.0;
        boolean latValueNotSix = latitude != 0.006;
        boolean lngValueNotSix = longitude != 0.0065;
        // 范围校验在前，避免对 NaN/无穷大 构造 BigDecimal
        return latResult && lngResult
                && Constants.INVALID_BAIDU_LOCATION_VALUE.compareTo(new BigDecimal(latitude)) != 0
                && Constants.INVALID_BAIDU_LOCATION_VALUE.compareTo(new BigDecimal(longitude)) != 0
                && latValueNotZero && lngValueNotZero && latValueNotSix && lngValueNotSix;
    }

    /**
     * A null context returns silently with no toast shown. Otherwise any toast still on screen is
     * cancelled first.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Uses the application context from CmtApplication, so it can be called without an Activity.
     */
    public static void show(String msg) {
        Utility.showToast(CmtApplication.getInstance(), msg);
    }

    /**
     * Resolves the string resource through the application's resources, then shows it through the
     * shared toast.
     */
    public static void show(int strId) {
        Utility.showToast(CmtApplication.getInstance(), CmtApplication.getInstance().getResources().getString(strId));
    }

    /**
     * Safe to call when nothing is showing; it only acts when mToast is set.
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Reads the pixel height from the context's resource display metrics. No WindowManager or
     * Display query is made here.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * The string to hash is appSecret, then key+value for each parameter in ascending key order,
     * then appSecret again; the upper-case MD5 hex of that is returned. Example: params {b=2, a=1}
     * with secret s hash "sa1b2s".
     */
    public static String createSign(Map<String, String> params, String appSecret) {

        StringBuilder signQueryString = new StringBuilder(appSecret);
        if (params != null && !params.isEmpty()) {
            // The TreeMap sorts keys by String.compareTo, so the result does not depend on the
            // caller's map order.
            Map<String, String> resultMap = new TreeMap<String, String>(
                    new Comparator<String>() {
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
            resultMap.putAll(params);

            Set<Map.Entry<String, String>> entries = resultMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // Entries with an empty key or a null value are left out of the string. An
                // empty-string value is still appended.
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    signQueryString.append(entry.getKey() + entry.getValue());
                }
            }
        }
        // With null or empty params the hashed string is just the secret twice.
        signQueryString.append(appSecret);
        return Utility.getMd5Value(signQueryString.toString()).toUpperCase();
    }

    /**
     * Only an Activity gives a window to measure, so any other Context returns 0. Callers must not
     * divide by the result without checking it.
     */
    public static float getDensity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(mDms);
            return mDms.density;
        }
        return 0;
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte. If the digest or the encoding
     * fails, the builder is still empty, so "" is returned. A null argument throws.
     */
    public static String getMd5Value(String sSecret) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest bmd5 = MessageDigest.getInstance(MD5_SECRET_VALUE);
            byte[] resultsBytes = bmd5.digest(sSecret.getBytes(UTF_ENCODED));
            int length = resultsBytes.length;
            for (int i = 0; i < length; i++) {
                // Java bytes are signed. For example, byte -1 becomes 255 and prints as "ff".
                int offset = resultsBytes[i];
                if (offset < 0)
                    offset += VALUE_OCCUPY;
                // Byte 10 would print as "a"; the zero makes it "0a", so every byte gives exactly
                // two characters.
                if (offset < VALUE_COMPARE)
                    sb.append("0");
                sb.append(Integer.toHexString(offset));
            }
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.e(TAG, "got NoSuchAlgorithmException when gen MD5 string", exception);
        } catch (UnsupportedEncodingException exception) {
            LogUtils.e(TAG, "got NoSuchAlgorithmException when gen MD5 string", exception);
        }
        return sb.toString();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE permission is
     * needed. The context must be able to start activities.
     */
    public static void callCustomerService(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Same replace-the-previous-toast behaviour as the String overload, but takes a resource id.
     */
    public static void showToast(Context context, int strId) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Tests the camera by actually opening and releasing it. Any exception means unusable,
     * including the null that Camera.open returns on a device without a back camera. This must not
     * be called while another part of the app holds the camera.
     */
    public static boolean isCameraAble() {
        try {
            // Release must run before returning true, or later opens of the camera would fail.
            Camera camera = Camera.open();
            camera.getParameters();
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
        } catch (Exception e) {
            LogUtils.e(TAG, "got Exception when open camera", e);
            return false;
        }
        return true;
    }

    /**
     * Null or empty input returns false before the regex runs.
     */
    public static boolean isNetPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String re = "http(s)?://.*.*";
        return path.matches(re);

    }

    /**
     * Finds this app's own process by package name and reports whether its importance is
     * FOREGROUND. It returns false if the process is not in the list.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 判断手机是否处于 Home 界面
     *
     * @param context 上下文
     * @return true，处于所在 Home 界面
     */
    public static boolean isHome(Context context) {
        ActivityManager localActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName;
        //5.0及以上使用进程列表
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // On API 21 and above the first entry of the running-process list is used. Older
            // versions use the package of the top task's top activity.
            currentPackageName = localActivityManager.getRunningAppProcesses().get(0).processName;
        } else {
            currentPackageName = localActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        }
        // True when that package is one of the installed launcher (home) apps.
        return getHomes(context).contains(currentPackageName);
    }

    /**
     * Collects the package of every activity that answers MAIN with CATEGORY_HOME. A package with
     * several such activities appears more than once.
     */
    private static List<String> getHomes(Context context) {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfo) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }

    /**
     * Expects bare base64; the IMAGE_JPG_BASE64_HEAD prefix that getBase64 adds is not stripped
     * here. BitmapFactory returns null when the bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Returns this package's versionName, or null after logging when the lookup fails.
     */
    public static String getCurrentVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LogUtils.e(TAG, "got Exception where getCurrentVersion", e);
        }
        return null;
    }

    /**
     * Splits a comma-separated list and drops empty pieces. "a,,b," gives [a, b], and null or ""
     * gives an empty list, never null.
     */
    public static ArrayList<String> getOrderNums(String orderNumStr) {
        ArrayList<String> orderNums = new ArrayList<>();
        if (!TextUtils.isEmpty(orderNumStr)) {
            String[] nums = orderNumStr.split(",");
            for (String num : nums) {
                if (!TextUtils.isEmpty(num)) {
                    orderNums.add(num);
                }
            }
        }
        return orderNums;
    }

    /**
     * Inverse of getOrderNums. For example, [a, b] becomes "a,b" and null or an empty list gives
     * "". Empty elements are kept, so [a, ""] gives "a,".
     */
    public static String getOrderNumStr(ArrayList<String> orderNums) {
        StringBuilder sb = new StringBuilder();
        if (orderNums != null) {
            for (String num : orderNums) {
                sb.append(num);
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            // Removes only the trailing comma added after the last element.
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.toString();
    }

    /**
     * Null when UserInfoManager has no user stored.
     */
    @Nullable
    public static String getUserId() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            return userInfo.getUserId();
        }
        return null;
    }

    /**
     * 2.0 formats as "2" and 1.500 as "1.5"; digits past the eighth decimal are rounded away.
     */
    public static String valueOfDouble(double value) {
        return sDf.format(value);
    }

    /**
     * Same as the one-argument form, but with a format the caller supplies.
     */
    public static String valueOfDouble(DecimalFormat format, double value) {
        return format.format(value);
    }

    // 空抛异常，未捕获异常，均返回0
    public static double parseDouble(String value) {
        // Null, "" and unparsable text all give 0.0, so a real 0 cannot be told apart from an
        // error. Exponent forms such as "1e3" parse to 1000.0.
        double result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            result = Double.parseDouble(value);
            return result;
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "got NumberFormatException when parse num", e);
        }
        return result;
    }

    //空 ，解析异常均返回0
    public static int parseInt(String value) {
        // Same contract as parseDouble. Note that "12.5" is not an integer and gives 0.
        int result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            result = Integer.parseInt(value);
            return result;
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "got NumberFormatException when parse num", e);
        }
        return result;
    }

    /**
     * 显示隐藏软键盘
     *
     * @param targetActivity
     * @param targetEditView
     * @param showOrHide
     */

    public static void showSoftInput(Activity targetActivity, View targetEditView,
                                     boolean showOrHide) {
        // Both branches need targetEditView. Hiding uses its window token, so the view must be
        // attached to a window.
        InputMethodManager imm = (InputMethodManager) targetActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showOrHide) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            imm.showSoftInput(targetEditView, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(targetEditView.getWindowToken(), 0);
        }
    }

    /**
     * 判断手机号的合法性
     *
     * @param phoneNum
     * @return
     */
    public static boolean isValidPhoneNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            // Exactly 11 digits starting with 1; no spaces, signs or country prefix.
            String regex = "^1\\d{10}$";
            return phoneNum.matches(regex);
        }
    }

    /**
     * 获取隐藏的手机号
     *
     * @param phone
     * @return
     */
    public static String getHidePhone(String phone) {
        // Keeps the first three and last four digits of a valid number: 13812345678 becomes
        // 138****5678. Any other input is returned as is, and null becomes "null" through
        // StringBuilder.append.
        StringBuilder sb = new StringBuilder();
        if (isValidPhoneNumber(phone)) {
            String star = "****";
            sb.append(phone.substring(0, 3));
            sb.append(star);
            sb.append(phone.substring(7, phone.length()));
        } else {
            sb.append(phone);
        }
        return sb.toString();
    }

    /**
     * 判断车牌号合法性
     *
     * @param carNum
     * @return
     */
    public static boolean carNumIsValid(String carNum) {
        if (TextUtils.isEmpty(carNum)) {
            return false;
        } else {
            String match = "[\u4e00-\u9fa5]{1}[A-z]{1}[A-z_0-9]{5}";
            return carNum.matches(match);
        }
    }

    /**
     * 密码应为8-16位数字和字母组合
     *
     * @param pwd
     * @return
     */
    public static boolean isValidPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        } else {
            // 数字、字母
            String pwdRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
            // The lookaheads reject all-digit and all-letter strings, so "abc12345" passes while
            // "12345678" and "abcdefgh" fail. Any other character, such as "_", fails.
            return pwd.matches(pwdRegex);
        }
    }


    /**
     * 获取imei
     *
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        String imei = null;
        // Needs READ_PHONE_STATE. A SecurityException from TelephonyManager is not caught here and
        // reaches the caller.
        imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return imei;
    }


    /**
     * 保存网络图片
     *
     * @param bitName
     * @param url
     */
    public static void saveNetImg(final String bitName, final String url) {
        // Blocking network and file I/O, so it must not run on the main thread. Failures are
        // logged, not thrown, and an existing file with the same name is overwritten.
        Bitmap bit = null;
        try {
            URL netUrl = new URL(url);
            // The whole image is read into memory before decoding, so its size is limited by the
            // heap.
            BufferedInputStream bis = new BufferedInputStream(netUrl.openStream(), BUFFER_SIZE);
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(arrayOutputStream, BUFFER_SIZE);
            try {
                copy(bis, bos);
            } finally {
                bis.close();
            }
            // Flushing the buffered stream pushes its last partial chunk into the byte array
            // before toByteArray reads it.
            bos.flush();
            final byte[] bytes = arrayOutputStream.toByteArray();
            bit = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            LogUtils.e(TAG, "catch IOException in saveNetImg", e);
        }

        // Nothing is written when the download fails, when the bytes are not an image, or when
        // there is no photo directory.
        if (bit != null) {
            final File outFile = FileUtils.getPhotoDir();
            if (outFile != null) {
                File file = new File(outFile, bitName);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Saves as JPEG at quality 100 whatever the source format was; the file name
                    // comes from bitName unchanged.
                    bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    LogUtils.e(TAG, "catch exception in saveMyBitmap", e);
                } catch (IOException e) {
                    LogUtils.e(TAG, "catch exception in saveMyBitmap", e);
                }
            }
        }

    }


    /**
     * 一一对应  数据复制流
     *
     * @param input
     * @param output
     * @throws IOException
     */
    private static void copy(final InputStream input, final OutputStream output)
            throws IOException {
        int count = 0;
        byte[] b = new byte[BUFFER_SIZE];
        // read returns -1 only at end of stream. Neither stream is closed here, so the caller owns
        // both.
        while ((count = input.read(b)) != -1) {
            output.write(b, 0, count);
        }
    }

    /**
     * 获取运单图片路径
     *
     * @param projectId
     * @param formId
     * @param isTitleImg
     * @return
     */
    public static String getFormImgPathForProject(final String projectId, final String formId, boolean isTitleImg) {
        final File outFile = FileUtils.getPhotoDir();
        // File names follow projectId_formId_bottom.jpg, or _title.jpg when isTitleImg is set.
        // deleteFormImgForProject uses the same pattern.
        String imgName = projectId + "_" + formId + "_bottom.jpg";
        if (isTitleImg) {
            imgName = projectId + "_" + formId + "_title.jpg";
        }
        if (outFile != null) {
            final File file = new File(outFile, imgName);
            if (file.exists()) {
                return URLDecoder.decode(Uri.fromFile(file).toString());
            }
        }
        return null;
    }

    /**
     * 删除运单图片
     *
     * @param projectId
     * @param formId
     */
    public static void deleteFormImgForProject(final String projectId, final String formId) {
        final File outFile = FileUtils.getPhotoDir();
        String titleImgName = projectId + "_" + formId + "_title.jpg";
        String bottomImgName = projectId + "_" + formId + "_bottom.jpg";
        // Removes both the title and bottom images for the pair. A missing file is skipped, and
        // the result of delete is ignored.
        final File titleImg = new File(outFile, titleImgName);
        if (titleImg.exists()) {
            titleImg.delete();
        }

        final File bottomImg = new File(outFile, bottomImgName);
        if (bottomImg.exists()) {
            bottomImg.delete();
        }
    }

    /**
     * 用来计算ListView 的高度
     * 动态 计算listView
     *
     * @param listView
     */
    public static void measureListViewHeight(final ListView listView) {
        // Sets the ListView height to its full content height so it can sit inside a scrolling
        // parent without scrolling itself. Call it again after the adapter data changes.
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (listAdapter == null) {
            return;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            final View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            // Every row is inflated fresh because no convertView is passed.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus dividers between them. For example, three 50px rows with a 2px divider give
        // 150 + 2*2 = 154.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * 获得软件版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // -1 means the package info could not be found.
        int versionCode = -1;
        try {
            String pkName = getApplicationName(context);
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包信息时返回默认值
        }
        return versionCode;
    }

    /**
     * 获取软件版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // "" means the package info could not be found; compare getCurrentVersion, which returns
        // null instead.
        String versionName = "";
        try {
            String pkName = getApplicationName(context);
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包信息时返回默认值
        }
        return versionName;
    }

    /**
     * 获取包名
     *
     * @param context
     */
    public static String getApplicationName(Context context) {
        // Returns context.getPackageName(); getVersionCode and getVersionName use it as the
        // package to look up.
        String packageName = context.getPackageName();
        return packageName;

    }

    /**
     * 打电话
     *
     * @param context 上下文对象
     * @param phone   电话号码
     */
    public static void call(Context context, String phone) {
        // Same as callCustomerService: opens the dialer without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 打电话,如果没有打电话权限会申请权限
     *
     * @param context context
     * @param phone   phone
     */
    public static void callWithPermissionCheck(Context context, String phone) {
        // The context must be an Activity or the cast throws. The result arrives asynchronously,
        // after this method has returned.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        call(context, phone);
                    } else {
                        ToastUtil.show(R.string.request_call_permissions);
                    }
                });
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return result
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Reads the system "status_bar_height" dimension. If the platform has no such resource,
        // getDimensionPixelSize throws.
        result = resources.getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 获取ActionBar高度
     *
     * @param context context
     * @return actionBarHeight
     */
    public static int getActionBarHeight(Context context) {
        TypedArray actionbarSizeTypedArray = context.obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // Resolves actionBarSize from the context's theme and gives 0 when the theme does not
        // define it.
        return (int) actionbarSizeTypedArray.getDimension(0, 0);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest. At density 2.0, 10.3dp
        // gives 20.6 + 0.5 = 21.1, so 21px.
        return (int) (value * scale + 0.5f);
    }

    /**
     * Unlike dip2px this truncates: applyDimension's float result is cut, not rounded.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());

    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 3.0, 46px gives 15.33 + 0.5, which becomes 15dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // Uses scaledDensity, so the user's font-size setting is included.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 跳转到设置页面，除华为外都引导到系统的设置界面
     * @param context
     */
    public static void gotoSettingPage(Context context) {
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks for a launch intent for one specific system-manager package. If it exists, that
        // package's permission-manager activity is opened; otherwise the app details page is
        // opened.
        boolean intentExists = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager") != null;
        if (intentExists) {
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        } else {
            // NEW_TASK is set on both branches so that a non-Activity context can start the
            // screen.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(localIntent);
    }

    /**
     * 匹配小数的正则表达式
     * @param source    小数点带小数的数字
     * @param intCount  最大整数位数
     * @param decCount  最大小数位数
     * @return
     */
    public static boolean isValidDecimal(String source, int intCount, int decCount) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        // The regex below would accept a lone ".", so it is rejected here first.
        if (source.equals(".")) {
            return false;
        }

        // With intCount 3 and decCount 2 this accepts "123", "12.5", "12." and ".5", and rejects
        // "1234" or "1.234". The whole string must match.
        String expression = "\\d{0," + intCount + "}(\\.{1}\\d{0," + decCount + "})?";

        return source.matches(expression);
    }

    /**
     * 分转为元  带两位小数点
     * @param fee
     * @return
     */
    public static String fen2Yuan(long fee) {
        BigDecimal feeBdl = new BigDecimal(fee);
        // Dividing whole fen by 100 at scale 2 is exact. For example, 12345 gives 123.45,
        // formatted as "123.45", and 5 gives "0.05".
        double value = feeBdl.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.2f", value);
    }

    /**
     * 元转为分
     *
     * @param feeStr
     * @return
     */
    public static long yuan2Fen(String feeStr) {
        // Null, "" and "." give 0 rather than throwing.
        if (TextUtils.isEmpty(feeStr) || ".".equals(feeStr)) {
            return 0;
        }
        // Any other non-numeric text makes BigDecimal throw NumberFormatException, which is not
        // caught here.
        BigDecimal feeBdl = new BigDecimal(feeStr);
        // longValue drops fractional fen, so "1.239" gives 123.9, which becomes 123.
        long yuan2Fen = feeBdl.multiply(new BigDecimal(100)).longValue();
        return yuan2Fen;
    }

    /**
     * 启动相机拍照
     * @param activity
     * @param requestCode
     * @return
     */
    @Nullable
    public static String takePhoto(Activity activity, int requestCode) {
        // Goes straight to the shared implementation; unlike the Fragment overload it does not
        // check camera and storage permissions first.
        return takePhoto(() -> activity , intent -> activity.startActivityForResult(intent, requestCode));
    }

    /**
     * 启动相机拍照
     * @param fragment
     * @param requestCode
     * @return
     */
    @Nullable
    public static String takePhoto(Fragment fragment, int requestCode) {
        String imgPath = null;
        // When permissions are missing this returns null and a permission request is started. The
        // caller must try again after the user grants them.
        if (checkCameraAndStroagePermissionAndHint(fragment.getContext())) {
            imgPath = takePhoto(() -> fragment.getContext(), intent -> fragment.startActivityForResult(intent, requestCode));
        }

        return imgPath;
    }

    @Nullable
    public static String takePhoto(Supplier<Context> contextSupplier, Consumer<Intent> intentConsumer) {
        // Opens the camera once to test it. If that fails, the same error dialog as for a missing
        // photo directory is shown and null is returned.
        if (!isCameraAble()) {
            DialogUtils.showHardwareErrorDialog(contextSupplier.get(), R.string.take_picture_failure, R.string.camera_error);
        } else {
            File targetFile = FileUtils.getPhotoDir();
            File imgFile = null;
            if (targetFile != null) {
                // Names the file by current milliseconds; the file is only created when the camera
                // app writes to it.
                targetFile = new File(targetFile, System.currentTimeMillis() + ".jpg");
                imgFile = targetFile;

                //启动系统相机拍照
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(contextSupplier.get(),
                            "cmt.bratavik.com.lite", targetFile));
                } else {
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
                }

                // Starts the camera through the caller's Activity or Fragment; the photo arrives
                // later in onActivityResult with the given request code.
                intentConsumer.accept(openCameraIntent);

                // Returned now, before any photo exists. Keep it until the activity result
                // arrives, because the result intent may not carry the path.
                return imgFile.getAbsolutePath();
            }

            // Reached only when there is no photo directory.
            DialogUtils.showHardwareErrorDialog(contextSupplier.get(), R.string.take_picture_failure, R.string.camera_error);
        }

        return null;
    }

    /**
     * Same pattern as takePhoto, but without the camera check. It returns the generated path and
     * shows the album error dialog when there is no photo directory.
     */
    @Nullable
    private static String selectPhoto(Supplier<Context> contextSupplier, Consumer<Intent> intentConsumer) {
        File targetFile = FileUtils.getPhotoDir();
        File imgFile = null;
        if (targetFile != null) {
            targetFile = new File(targetFile, System.currentTimeMillis() + ".jpg");
            imgFile = targetFile;

            // ACTION_PICK limited to image MIME types; the chosen item comes back as a content URI
            // that getPhotoPathByUri can resolve.
            Intent selectPhoteIntent = new Intent(Intent.ACTION_PICK);
            selectPhoteIntent.setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                selectPhoteIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                selectPhoteIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(contextSupplier.get(),
                        "cmt.bratavik.com.lite", targetFile));
            } else {
                selectPhoteIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
            }

            intentConsumer.accept(selectPhoteIntent);


            // The path is made up here; the picked image's own location has to be read from the
            // result data.
            return imgFile.getAbsolutePath();
        }
        DialogUtils.showHardwareErrorDialog(contextSupplier.get(), R.string.cannot_open_album, R.string.cannot_use_album_msg);
        return null;
    }

    /**
     * 选择相册
     * @param activity
     * @param requestCode
     * @return
     */
    @Nullable
    public static String selectPhoto(Activity activity, int requestCode) {
        // Activity-based entry point; there is no permission check on this path.
        return selectPhoto(() -> activity , intent -> activity.startActivityForResult(intent, requestCode));
    }

    /**
     * 选择相册
     * @param fragment
     * @param requestCode
     * @return
     */
    @Nullable
    public static String selectPhoto(Fragment fragment, int requestCode) {
        // Uses getActivity() as the context, which is null if the fragment is not attached.
        return selectPhoto(() -> fragment.getActivity(), intent -> fragment.startActivityForResult(intent, requestCode));
    }

    /**
     * 图片转为base64字符串
     * @param imgData
     * @return
     */
    public static String getBase64(byte[] imgData) {
        StringBuilder builder = new StringBuilder();
        builder.append(IMAGE_JPG_BASE64_HEAD);
        // Base64.DEFAULT wraps lines every 76 characters; removing "\n" leaves a single-line data
        // URI.
        builder.append(Base64.encodeToString(imgData, Base64.DEFAULT).replace(LINE_BREAK_TAG, ""));
        return builder.toString();
    }

    /**
     * 通过uri获取图片路径
     * @param context
     * @param uri
     * @return
     */
    public static String getPhotoPathByUri(Context context, Uri uri) {
        ContentResolver cr = context.getContentResolver();
        String filePath = null;
        Cursor cursor = null;
        // The six-argument query (with a CancellationSignal) exists from API 16, so older devices
        // skip it and return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cursor = cr.query(uri, null, null, null, null, null);
        }

        if (cursor == null) {
            return null;
        }

        try {
            cursor.moveToFirst();
            // Takes the DATA column of the first row, the file-system path of the media item, and
            // closes the cursor in every case.
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
        return filePath;
    }

    private static String getParamStr(Request request) {
        String requestMethod = request.method();
        String paramStr = "";
        if ("POST".equalsIgnoreCase(requestMethod)) {
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                Map<String, String> paramMap = new HashMap<>();
                for (int i = 0; i < body.size(); i++) {
                    paramMap.put(body.encodedName(i), body.encodedValue(i));
                    paramStr = paramMap.toString();
                }
            }
        }
        return paramStr;
    }

    /***
     * 启动上传定位服务
     * @param deviceNos 设备号
     * @param context 上下文
     */
    public static void startLocService(String deviceNos, Context context) {
        Intent i = new Intent(context, LocationService.class);
        // The "device_no" key must match the key that LocationService reads.
        i.putExtra("device_no", deviceNos);
        context.startService(i);
    }

    /***
     * 立即上传定位信息
     * @param context 上下文
     */
    public static void uploadLocImmediately(Context context) {
        try {
            // Records an analytics event, then starts the service with an upload-now flag. Any
            // exception, including a failure of startService, is only printed.
            G7BuryPointUtils.INSTANCE.event("数据统计",
                    "mqtt",
                    "uploadLocImmediately");
            Intent i = new Intent(context, LocationService.class);
            i.putExtra("is_upload_immediately", true);
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 普通上传定位信息
     * @param context 上下文
     */
    public static void uploadLocNormal(Context context) {
        // Like uploadLocImmediately but with a different extra key. Nothing is caught here, so a
        // failing startService reaches the caller.
        G7BuryPointUtils.INSTANCE.event("数据统计",
                "mqtt",
                "uploadLocNormal");
        Intent intent = new Intent(context, LocationService.class);
        intent.putExtra("IS_UPLOAD_NORMAL", true);
        context.startService(intent);
    }

    /**
     * 展示网络错误提示
     * @param throwable
     */
    public static void showNetworkHint(Throwable throwable) {
        // Offline shows the no-network hint. Online, an APIException shows its own message, and
        // any other error shows a generic failure hint.
        if (NetWorkDetectionUtils.isNetworkConnected(CmtApplication.getInstance())) {
            if (throwable instanceof APIException) {
                APIException exception = (APIException) throwable;
                ToastUtil.show(exception.getMsg());
            } else {
                ToastUtil.show(R.string.network_failed_hint);
            }
        } else {
            ToastUtil.show(R.string.no_net_toast_hint);
        }
    }

    /**
     * Uses the IWXAPI client held by CmtApplication. If the app it talks to is not installed, only
     * a toast is shown.
     */
    public static void wxLogin() {
        IWXAPI wxApi = CmtApplication.getInstance().getWxApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("手机未安装微信，无法使用微信进行登录");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for user-info scope with a fixed state value; sendReq only launches the
            // request, and the reply does not come back through this method.
            req.scope = "snsapi_userinfo";
            req.state = "driver_min";
            wxApi.sendReq(req);
        }
    }

    /**
     * 检查定位权限
     * @param context
     * @return
     */
    public static boolean checkLocationPermissionAndHint(Context context) {
        // Returns true only when fine location is already granted. Otherwise it requests the
        // permission asynchronously and returns false at once.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The request is tied to the Activity that CmtApplication reports as current, not to
            // the context argument; the context is used only for the denial dialog.
            RxPermissions rxPermissions = new RxPermissions(CmtApplication.getInstance().getCurrentActivity());
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            DialogUtils.showPermissionHintDialog(context, R.string.permission_location, R.string.open_location_permission);
                        }
                    });
            // False here means "asked", not "denied"; callers must check again after the user
            // answers.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查是否打开了GPS
     * @param activity
     * @return
     */
    public static boolean checkLocationAvailableAndHint(Activity activity) {
        // If the setting cannot be read, location_mode stays 0, which equals LOCATION_MODE_OFF, so
        // the method reports location unavailable.
        int location_mode = 0;
        try {
            location_mode = Settings.Secure.getInt(activity.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Any mode other than off counts as available. When it is off, a dialog asking the user to
        // turn on location is shown.
        boolean isAvailable = location_mode != Settings.Secure.LOCATION_MODE_OFF;
        if (!isAvailable) {
            DialogUtils.showLocationServiceHintDialog(activity, R.string.switch_location_service, R.string.open_location_service);
        }
        return isAvailable;
    }

    /**
     * 检查SD卡读写权限
     * @param context
     * @return
     */
    public static boolean checkStoragePermissionAndHint(Context context) {
        // Same pattern as checkLocationPermissionAndHint, for WRITE_EXTERNAL_STORAGE.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RxPermissions rxPermissions = new RxPermissions(CmtApplication.getInstance().getCurrentActivity());
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            DialogUtils.showPermissionHintDialog(context, R.string.permission_storage, R.string.cannot_open_album);
                        }
                    });

            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查相机并且有SD卡读写权限
     * @param context
     * @return
     */
    public static boolean checkCameraAndStroagePermissionAndHint(Context context) {
        // Returns true only when both camera and storage are already granted.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RxPermissions rxPermissions = new RxPermissions(CmtApplication.getInstance().getCurrentActivity());
            // RxPermissions emits true only when every requested permission is granted, so
            // refusing either one shows the hint.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            DialogUtils.showPermissionHintDialog(context, R.string.permission_camera_desc, R.string.open_camera_permission);
                        }
                    });
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查相机权限
     * @param context
     * @return
     */
    public static boolean checkCameraPermissionAndHint(Context context) {
        // Same pattern with only the camera permission and a different pair of hint strings.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            RxPermissions rxPermissions = new RxPermissions(CmtApplication.getInstance().getCurrentActivity());
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            DialogUtils.showPermissionHintDialog(context, R.string.permission_camera_descv3, R.string.open_camera_permissionv3);
                        }
                    });
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查是否开启了通知权限，没有开启会提示开启
     * @param context
     * @param checkedCallback
     */
    public static void checkNotificationAndHint(Context context, Runnable checkedCallback) {
        // checkedCallback runs only when notifications are enabled; when they are disabled it
        // never runs, even after the dialog.
        boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!isOpened) {
            long lastCheckTime = PrefUtils.getLongPreferences(context, "checkNotify", "checkNotify", -1L);
            // -1 means never asked. Otherwise the dialog shows again only after 24 hours, so a
            // prompt 10 hours ago means no dialog now.
            boolean needAsk = lastCheckTime == -1L || (System.currentTimeMillis() - lastCheckTime > 24l * 60 * 60 * 1000);
            if (needAsk) {
                CustomAlertDialog dialog = new CustomAlertDialog(context, false);
                dialog.setTitle("开启系统通知");
                dialog.setMessage("为保障您能及时接收运单通知，请您开启司小宝的系统通知功能");
                dialog.setLeftText(R.string.later);
                dialog.setRightText(R.string.go_setting);
                dialog.setOnRightListener((dialogInterface, i) -> NotificationUtils.gotoNotificationSetteing(context));
                dialog.show();
                // The time is saved when the dialog is shown, whatever the user then chooses.
                PrefUtils.setLongPreferences(context, "checkNotify", "checkNotify", System.currentTimeMillis());
            }

        } else {
            checkedCallback.run();
        }
    }

    /**
     * 是否在中国内
     * @param latitude  纬度
     * @param longitude  经度
     * @return true 中国    false 国外
     */
    public static boolean isInChina(double latitude, double longitude) {
        // Open bounds, so values exactly on an edge count as outside; (30.0, 120.0) is inside and
        // latitude 53.55 is not.
        boolean latitudeInChina = latitude > 3.85 && latitude < 53.55;
        boolean longitudeInChina = longitude > 73.55 && longitude < 135.083;
        return latitudeInChina && longitudeInChina;
    }
}
