/*
 * Reads device facts through static methods on Android system services: mobile-network presence,
 * camera resolution, screen size, SIM and operator data, stable identifiers, kernel version,
 * airplane mode and the Wi-Fi IP. Many methods catch SecurityException or other exceptions and
 * return a neutral value such as 0, null, "" or OPER_NONE instead of failing. Two pieces of state
 * are shared between calls. The mobile-network flag is computed once by init and reused by
 * hasMobile. The device id lives in sDeviceId and in a file under the app files dir, so
 * getDeviceId tries memory, then the file, then derives a new id; getDeviceUniversalId keeps its
 * own hash in a separate cache-dir file.
 */
package com.bratavik.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.bratavik.android.compat.ConnectivityManagerCompat;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 获取设备信息的工具类
 */
@Deprecated
public class DeviceUtils {
    private final static String TAG = "DeviceUtils";
    private final static boolean DEBUG = false;
    // 获取设备id
    private final static String DEVICE_ID = ".UNIQUE_ID_CACHE";
    /**
     * Name of the file under getCacheDir() that persists getDeviceUniversalId's hash, stored as
     * plain text without a prefix.
     */
    private final static String DEVICE_UNIVERSAL_ID_FILE_NAME = "universal_id";
    /**
     * In-memory copy of the device id; volatile so a value written by one thread is seen by
     * others, letting getDeviceId skip file I/O after the first success.
     */
    private static volatile String sDeviceId;
    /**
     * ANDROID_ID values that both id methods treat as unusable, in the same way as an empty one.
     */
    private final static List<String> INVALID_ANDROID_IDS = Arrays.asList("9774d56d682e549c", "android id");

    // 是否具有手机网络
    private static boolean sIsInit = false;
    /**
     * Written only by init; once sIsInit is true the scan is never repeated, so this value is
     * fixed for the rest of the process.
     */
    private static boolean sHasMobile = false;

    /**
     * String results of getOperatorName; note the last one is spelled "unknow".
     */
    private final static String OPER_CMCC = "cmcc";
    private final static String OPER_CUCC = "cucc";
    private final static String OPER_CTCC = "ctcc";
    private final static String OPER_UNKNOW = "unknow";

    /**
     * Codes returned by getOperatorCode, together with OPER_NONE and OPER_OTHER below.
     */
    public static final int OPER_CHINAMOBILE = 0; // 中国移动
    public static final int OPER_CHINAUNICOM = 1; // 中国联通
    public static final int OPER_CHINATELECOM = 2; // 中国电信

    // 未插入运营商id
    public static final int OPER_NONE = -1;
    // 其他运营商
    public static final int OPER_OTHER = 3;

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private DeviceUtils() {
    }

    /**
     * Synchronized so concurrent first calls scan only once; sIsInit is set only after a
     * ConnectivityManager is obtained, so a null context or null manager leaves it false and the
     * next call retries.
     */
    private synchronized static void init(Context context) {
        if (sIsInit || context == null) {
            return;
        }
        List<NetworkInfo> mAllNetwork;
        ConnectivityManager cm = ConnectivityManagerCompat.getConnectivityManager(context);
        if (cm == null) {
            return;
        }
        mAllNetwork = Arrays.asList(cm.getAllNetworkInfo());
        sIsInit = true;
        // Any NetworkInfo of one of the five mobile types sets sHasMobile; other types leave it
        // unchanged, so a device reporting only Wi-Fi and Ethernet yields false.
        for (NetworkInfo ni : mAllNetwork) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    sHasMobile = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设备是否支持网络通信
     * 
     * @param context
     * @return 支持网络通信返回true,否则返回false.
     */
    public static boolean hasMobile(Context context) {
        // If init could not run (null context or no ConnectivityManager), the default false is
        // returned.
        init(context);
        return sHasMobile;
    }

    /**
     * Returns the largest width*height among supported picture sizes, e.g. sizes 640x480 (307200)
     * and 1920x1080 (2073600) give 2073600; a null camera gives 0. An empty size list makes get(0)
     * throw, which both callers catch and turn into 0.
     */
    private static int getRawCameraPixel(Camera camera) {
        if (camera != null) {
            Camera.Parameters param = camera.getParameters();
            List<Camera.Size> psList = param.getSupportedPictureSizes();
            int rawCameraPiexl = 0;
            rawCameraPiexl = psList.get(0).height * psList.get(0).width;
            for (int i = 1; i < psList.size(); i++) {
                int curPixel = psList.get(i).height * psList.get(i).width;
                if (rawCameraPiexl < curPixel) {
                    rawCameraPiexl = curPixel;
                }
            }
            return rawCameraPiexl;
        }
        return 0;
    }

    /**
     * 获取相机系统的最大像素值
     * 
     * @return 相机系统的最大像素值;如果相机出错或者不支持则返回0
     */
    public static int getCameraPixel() {

        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none, which getRawCameraPixel turns into 0; the finally block releases the
            // camera even if reading parameters throws, and the outer catch maps an open failure
            // to 0.
            Camera mCamera = Camera.open();
            int piexl;
            try {
                piexl = getRawCameraPixel(mCamera);
            } finally {
                if (mCamera != null) {
                    mCamera.release();
                }
            }
            return piexl;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same measurement as getCameraPixel but for the first front-facing camera found; returns 0
     * when there is none or when anything throws.
     */
    public static int getCameraPixelFront() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            // 未找到前置摄像头时保持为numberOfCameras
            int cameraId = numberOfCameras;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // cameraId still equals numberOfCameras only when no front camera was found, e.g. two
            // back-facing cameras leave cameraId at 2, so nothing is opened and 0 is returned.
            if (cameraId < numberOfCameras) {
                Camera mCamera = Camera.open(cameraId);
                int piexl;
                try {
                    piexl = getRawCameraPixel(mCamera);
                } finally {
                    if (mCamera != null) {
                        mCamera.release();
                    }
                }
                return piexl;
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * 获取手机的物理尺寸
     * 
     * @param context
     * @return
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        // Returns null for a null context or a missing WindowManager; otherwise a fresh
        // DisplayMetrics filled from the default display.
        if (context == null) {
            return null;
        }
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return null;
        }
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        return metric;
    }
    
    /**
     * 获取设备上屏幕的硬件大小，这个大小用于标识该设备在市场上的屏幕参数
     * @param context 
     * @return 屏幕大小
     */
    public static Point getScreenHardwareSize(Context context) {
        // Requires a non-null context; returns null only when no WindowManager is available.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // On API 13 and above getRealSize is reached by reflection, so no compile-time reference
        // to it is needed; if lookup or invoke throws, getSize fills the point instead. Below 13
        // the getWidth/getHeight values are used.
        if (Build.VERSION.SDK_INT >= 13) {
            try {
                Method mt = Display.class.getMethod("getRealSize", Point.class);
                mt.invoke(display, point);
            } catch (Exception e) {
                display.getSize(point);
            }
        } else {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * 获取手机所插入的sim卡的运营商代码.
     * 
     * @param context the Context whose operator code you wants.
     * @return If the SIM card is not ready or {@link TelephonyManager#getSimOperator()}
     *         returns null, return {@link #OPER_NONE}.
     */
    public static int getOperatorCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return OPER_NONE;
        }
        // Any state other than SIM_STATE_READY (absent, locked, unknown and so on) returns
        // OPER_NONE before the operator string is read.
        int simState = manager.getSimState();
        if (TelephonyManager.SIM_STATE_READY != simState) {
            return OPER_NONE;
        }
        String simOper = manager.getSimOperator();
        if (simOper == null) {
            return OPER_NONE;
        }
        // Matches the whole operator string exactly; e.g. "46002" gives OPER_CHINAMOBILE, while
        // any other value, including "", falls to OPER_OTHER.
        switch (simOper) {
            case "46000":
            case "46002":
            case "46007":
                return OPER_CHINAMOBILE;
            case "46001":
            case "46006":
                return OPER_CHINAUNICOM;
            case "46003":
            case "46005":
                return OPER_CHINATELECOM;
            default:
                return OPER_OTHER;
        }
    }

    /**
     * get operator name as String.
     * 
     * @param context the Context whose operator name you wants.
     * @return eg:"cmcc" for ChinaMobile,"cucc" for ChinaUnicom,"ctcc" for ChinaTelecom,
     *         "unknow" for others, null if no subscriber id is available.
     * @deprecated unusual
     */
    @Deprecated
    public static String getOperatorName(Context context) {
        // Stays null when the subscriber id is empty or reading it throws SecurityException.
        String operatorName = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                String tmpSimID = manager.getSubscriberId();
                // Unlike getOperatorCode this matches prefixes of the full subscriber id, so an id
                // starting with "46001" yields "cucc" and any unmatched non-empty id yields
                // "unknow".
                if (TextUtils.isEmpty(tmpSimID)) {
                    /*no sim card*/
                } else if (tmpSimID.startsWith("46000")
                        || tmpSimID.startsWith("46002")
                        || tmpSimID.startsWith("46007")) {
                    operatorName = OPER_CMCC;
                } else if (tmpSimID.startsWith("46001")
                        || tmpSimID.startsWith("46006")) {
                    operatorName = OPER_CUCC;
                } else if (tmpSimID.startsWith("46003")
                        || tmpSimID.startsWith("46005")) {
                    operatorName = OPER_CTCC;
                } else {
                    operatorName = OPER_UNKNOW;
                }
            } catch (SecurityException exp) {
            }
        }
        return operatorName;
    }

    /**
     * <p>
     * 获取设备唯一id,需联网的其它服务商用，如http/msg等.
     * </p>
     * This api will create a id based on {@link Settings.Secure#ANDROID_ID}.
     * 
     * @param context the Context whose device id you wants.
     * @return the device id.
     */
    public static String getDeviceId(Context context) {
        // 从缓存读取
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }

        File cacheDir = context.getFilesDir();
        String deviceFilePath = new File(cacheDir, DEVICE_ID).getAbsolutePath();
        // The file must hold "_ID:" followed by the id; replaceFirst strips that first prefix,
        // e.g. "_ID:abc" gives "abc".
        String cacheData = FileUtils.readFileAsString(deviceFilePath);
        // 缓存文件不存在时也写入缓存；文件存在但格式不符时不覆盖
        boolean hasCacheDeviceId = true;
        // hasCacheDeviceId ends true when the read returned null and false when the file held text
        // without the prefix; only in the true case is the new id written back, so foreign content
        // is left untouched.
        if (cacheData != null) {
            hasCacheDeviceId = cacheData.startsWith("_ID:");
            if (hasCacheDeviceId) {
                sDeviceId = cacheData.replaceFirst("_ID:", "");
                return sDeviceId;
            }
        }

        UUID deviceUuid;

        // use the ANDROID_ID.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // Source order: a usable ANDROID_ID, else the telephony device id (only below Android
            // Q and with READ_PHONE_STATE granted), else a random UUID.
            if (TextUtils.isEmpty(androidId) || INVALID_ANDROID_IDS.contains(androidId)) {
                // try use the deviceId.
                String deviceId = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telMgr =
                            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telMgr != null) {
                        deviceId = telMgr.getDeviceId();
                    }
                }
                if (TextUtils.isEmpty(deviceId)) {
                    // use the random uuid.
                    deviceUuid = UUID.randomUUID();
                } else {
                    // nameUUIDFromBytes is deterministic, so the same source string yields the
                    // same UUID each time it is derived, whereas the random fallback differs
                    // whenever the file cache is absent.
                    deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8"));
                }
            } else {
                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            // getBytes("UTF-8") declares UnsupportedEncodingException and the telephony read can
            // throw SecurityException; any exception here falls back to a random UUID.
            deviceUuid = UUID.randomUUID();
        }
        String uuid = deviceUuid.toString();
        if (!TextUtils.isEmpty(uuid)) {
            if (hasCacheDeviceId == true) {
                FileUtils.save2File("_ID:" + uuid, deviceFilePath);
            }
        }
        // Kept in memory even when the file was not written, so later calls in this process return
        // the same id.
        sDeviceId = uuid;
        return uuid;
    }

    /**
     * <p>
     * 获取设备的通用id,只用于标识一台设备
     * </p>
     *
     * 利用md5，对机器的serial + AndroidId 取值，并缓存到文件。
     */
    public static String getDeviceUniversalId(Context context) {

        // A missing file or empty content causes the id to be recomputed and saved again.
        File file = new File(context.getCacheDir(), DEVICE_UNIVERSAL_ID_FILE_NAME);
        String deviceUniversalId = null;
        if (file.exists()) {
            deviceUniversalId = FileUtils.readFileAsString(file.getAbsolutePath());
        }
        if (TextUtils.isEmpty(deviceUniversalId)) {
            // The hash input is ANDROID_ID (if usable) followed by the serial (if usable), e.g. id
            // "a1" and serial "S9" give MD5 of "a1S9".
            StringBuilder craft = new StringBuilder();
            String androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidid) && !INVALID_ANDROID_IDS.contains(androidid)) {
                craft.append(androidid);
            }
            String serical = null;
            // On API 26 and above Build.getSerial is tried and any exception from it ignored; if
            // the result is still empty, Build.SERIAL is read, and the value "unknown" is left out
            // of the input.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    serical = Build.getSerial();
                } catch (Exception e) {
                    // ignore
                }
            } 
            if (TextUtils.isEmpty(serical)) {
                serical = Build.SERIAL;
            }
            if (!TextUtils.isEmpty(serical) && !"unknown".equals(serical)) {
                craft.append(serical);
            }

            String result = craft.toString();
            // With neither source available a random UUID is hashed, so this id changes whenever
            // the cache file is cleared.
            if (TextUtils.isEmpty(result)) {
                deviceUniversalId = Md5Utils.getMd5Value(UUID.randomUUID().toString());
            } else {
                deviceUniversalId = Md5Utils.getMd5Value(result);
            }
            // 最坏情况下，做个缓存而已
            FileUtils.save2File(deviceUniversalId, file.getAbsolutePath());
        }
        return deviceUniversalId;
    }

    /**
     * Returns the current phone number. Returns an empty String if the
     * telephony service is unavailable or the caller lacks the permission.
     * 
     * @param context The Context whose device number you want.
     * @return The current phone number.
     */
    public static String getLineNumber(Context context) {
        // Returns what getLine1Number reports, or "" when the service is absent or permission is
        // refused.
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String lineNumber = "";
        if (telMgr != null) {
            try {
                lineNumber = telMgr.getLine1Number();
            } catch (SecurityException exp) {
                lineNumber = "";
            }
        }
        return lineNumber;
    }

    /**
     * Returns the unique subscriber ID, for example, the IMSI for a GSM phone.
     * Returns an empty String if the telephony service is unavailable or the
     * caller lacks the permission.
     * 
     * @param context The Context whose device number you want.
     * @return the subscriber ID.
     */
    public static String getSubscriberId(Context context) {
        // Returns what getSubscriberId reports, or "" when the service is absent or permission is
        // refused.
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = "";
        if (telMgr != null) {
            try {
                subscriberId = telMgr.getSubscriberId();
            } catch (SecurityException exp) {
                subscriberId = "";
            }
        }

        return subscriberId;
    }

    /**
     * 取内核版本(Kernel version), 即 /proc/version 中 "version " 之后的第一段.
     * 
     * @return 若读取失败, return ""
     */
    public static String getKernelVersion() {

        // Keeps the token between "version " and the next space, e.g. "Linux version 4.9.1
        // (build@host) ..." gives "4.9.1"; when no space follows, substring throws and "" is
        // returned.
        String versionString = FileUtils.readFileAsString("/proc/version");

        if (!TextUtils.isEmpty(versionString)) {
            try {
                String start = "version ";
                versionString = versionString.substring(versionString.indexOf(start) + start.length());
                String end = " ";
                versionString = versionString.substring(0, versionString.indexOf(end));
            } catch (IndexOutOfBoundsException e) {
                versionString = "";
            }
        } else {
            versionString = "";
        }
        return versionString;
    }

    /**
     * 判断sim卡是否存在且可用，可用返回true，否则返回false
     */
    public static boolean isReadySimCard(Context aContext) {

        TelephonyManager telManager =
                (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
        // True only for SIM_STATE_READY; no telephony service also gives false.
        if (null != telManager) {
            int simState = telManager.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simState) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否为飞行模式，是返回true，否则返回false
     */
    public static boolean isAirPlaneMode(Context aContext) {

        // Reads AIRPLANE_MODE_ON from Settings.System with default 0, so an absent setting counts
        // as off and any nonzero value as on.
        int isOpen = Settings.System.getInt(
                aContext.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);

        boolean isAirPlaneMode = (isOpen != 0);

        return isAirPlaneMode;
    }

    /**
     * Joins the first three and next two characters of the subscriber id with "-", e.g.
     * "123456789" gives "123-45"; returns "" for ids shorter than five characters, no service, or
     * refused permission.
     */
    public static String getMccMnc(Context aContext) {

        TelephonyManager telManager =
                (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            try {
                String subscriberId = telManager.getSubscriberId();
                if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                    subscriberId = subscriberId.substring(0, 3) + "-" + subscriberId.substring(3, 5);
                    return subscriberId;
                }
            } catch (SecurityException se) {
                return "";
            }
        }
        return "";
    }

    public static String getIP(Context context) {
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = (ipAddress & 0xff) + "." +
                ((ipAddress >> 8) & 0xff) + "." +
                ((ipAddress >> 16) & 0xff) + "." +
                (ipAddress >> 24 & 0xff);
        return ip;
    }

}
