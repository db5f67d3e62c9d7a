/*
 * Answers yes/no questions about device hardware and platform features. The sensor checks obtain a
 * SensorManager through getSensorManager and report true when getDefaultSensor returns a sensor
 * for the requested type. The multi-touch and flash checks instead ask a PackageManager, taken
 * from SystemMgrUtils, whether a system feature is declared. Every method returns false when its
 * manager cannot be obtained, and no state is kept between calls.
 */
package com.bratavik.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 判断硬件与系统平台相关特性的工具类
 */
public class FeatureUtils {
    private final static String TAG = "FeatureUtils";
    private final static boolean DEBUG = false;

    // 防止实例化
    private FeatureUtils() {
    }

    /**
     * Any exception from getSystemService, including one caused by a null context, yields null,
     * which each sensor check reports as false.
     */
    private static SensorManager getSensorManager(Context context) {
        try {
            SensorManager mSensorManager =
                    (SensorManager) context
                            .getSystemService(Context.SENSOR_SERVICE);
            return mSensorManager;
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * 判断是否支持多点触控
     * 
     * @return 支持多点触控返回true，否则返回false
     */
    public static boolean hasMultiTouchScreen(Context context) {
        // A null PackageManager from SystemMgrUtils is reported as no multi-touch support.
        PackageManager pkgmgr = SystemMgrUtils.getPackageManager(context);
        if (null == pkgmgr) {
            return false;
        }
        // distinct: report multiple fingers with distinct pointer-ids.
        final String FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND =
                "android.hardware.touchscreen.multitouch.jazzhand";
        final String FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT =
                "android.hardware.touchscreen.multitouch.distinct";
        // True if any one of the three feature names is declared; the distinct and jazzhand names
        // are written as literal strings rather than taken from PackageManager constants.
        if (pkgmgr.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ||
                pkgmgr.hasSystemFeature(FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT) ||
                pkgmgr.hasSystemFeature(FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否有加速度传感器
     * 
     * @return 有加速度传感器返回true，否则返回false
     */
    public static boolean hasAccelerometerSensor(Context context) {
        // Only the default accelerometer is checked; any non-null sensor counts as present.
        SensorManager mSensorManager = getSensorManager(context);
        if (mSensorManager == null) {
            return false;
        }
        // 判断是否有加速度传感器
        if (mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否有地磁场传感器
     * 
     * @return 有地磁场传感器返回true，否则返回false
     */
    public static boolean hasMagneticFieldSensor(Context context) {
        SensorManager mSensorManager = getSensorManager(context);
        if (mSensorManager == null) {
            return false;
        }
        // 判断是否有地磁场传感器
        if (mSensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否存在方向传感器
     * 
     * @return 有方向的传感器返回true，否则返回false
     */
    public static boolean hasOrientationSensor(Context context) {
        // Looks up the default TYPE_ORIENTATION sensor directly; a device without one reports
        // false even if it has accelerometer and magnetic sensors.
        SensorManager mSensorManager = getSensorManager(context);
        if (mSensorManager == null) {
            return false;
        }
        // 判断是否有方向传感器
        if (mSensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否有陀螺仪传感器
     * 
     * @return 有陀螺仪传感器返回true，否则返回false
     */
    public static boolean hasGyroscopeSensor(Context context) {
        SensorManager mSensorManager = getSensorManager(context);
        if (mSensorManager == null) {
            return false;
        }
        // 判断是否有陀螺仪传感器
        if (mSensorManager
                .getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否有光传感器
     * 
     * @return 有光传感器返回true，否则返回false
     */
    public static boolean hasLightSensor(Context context) {
        SensorManager mSensorManager = getSensorManager(context);
        if (mSensorManager == null) {
            return false;
        }
        // 判断是否有光传感器
        if (mSensorManager
                .getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否有距离传感器
     * 
     * @return 有距离传感器返回true，否则返回false
     */
    public static boolean hasDistanceSensor(Context context) {
        // The distance check is made against the TYPE_PROXIMITY sensor type.
        SensorManager mSensorManager = getSensorManager(context);
        if (mSensorManager == null) {
            return false;
        }
        // 判断是否有距离传感器
        if (mSensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否有温度传感器
     * 
     * @return 有温度传感器返回true,否则返回false
     */
    public static boolean hasTemperature(Context context) {
        // Either the older TYPE_TEMPERATURE sensor or a TYPE_AMBIENT_TEMPERATURE sensor is enough
        // for true.
        SensorManager mSensorManager = getSensorManager(context);
        if (mSensorManager == null) {
            return false;
        }
        // 判断是否有温度传感器
        if ((mSensorManager
                .getDefaultSensor(Sensor.TYPE_TEMPERATURE) != null)
                || (mSensorManager
                        .getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断是否有闪光灯
     * 
     * @return 有返回true，没有返回false
     */
    public static boolean hasFlashLight(Context context) {
        // Looks up the flash feature by its literal name string; a null PackageManager gives
        // false.
        PackageManager pkgmgr = SystemMgrUtils.getPackageManager(context);
        if (null == pkgmgr) {
            return false;
        }

        final String FEATURE_CAMERA_FLASH = "android.hardware.camera.flash";
        if (pkgmgr.hasSystemFeature(FEATURE_CAMERA_FLASH)) {
            return true;
        } else {
            return false;
        }
    }
}
