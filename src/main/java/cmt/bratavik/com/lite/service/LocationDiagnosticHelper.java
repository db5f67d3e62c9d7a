/*
 * Static helpers that build the diagnostic context for location reports: a check on which location
 * types to filter, a reason string, and a map of string fields. The map holds device ids, the
 * scene and location details. The AMap device id is fetched once and cached in volatile fields. On
 * the main thread it is never fetched synchronously; a background warm-up is queued and whatever
 * is cached, possibly empty, is returned. DEVICE_ID_LOCK serializes the loads, and
 * DEVICE_ID_LOADING keeps at most one warm-up pending.
 */
package cmt.bratavik.com.lite.service;

import android.os.Bundle;
import android.os.Looper;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.utils.TimeUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bratavik.android.thread.ThreadPoolMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 定位诊断上下文辅助工具。
 */
public final class LocationDiagnosticHelper {
    public static final String REPORT_TYPE_API = "api";
    public static final String REPORT_TYPE_MQTT = "mqtt";

    private static final String EMPTY = "";
    private static final Object DEVICE_ID_LOCK = new Object();
    /**
     * Stays true from the moment a warm-up claims it with compareAndSet until that warm-up
     * finishes.
     */
    private static final AtomicBoolean DEVICE_ID_LOADING = new AtomicBoolean(false);

    /**
     * This can hold "" while amapDeviceIdLoaded is false, after a null id or a thrown lookup.
     * Later calls then try the lookup again.
     */
    private static volatile String cachedAmapDeviceId;
    /**
     * Becomes true only after AMapLocationClient returns a non-null id, and from then on the cache
     * is final.
     */
    private static volatile boolean amapDeviceIdLoaded;

    private LocationDiagnosticHelper() {
    }

    /**
     * A null location is never filtered. Only the four listed type codes return true.
     */
    public static boolean shouldFilterLocationType(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return false;
        }
        int locationType = aMapLocation.getLocationType();
        return locationType == 2
                || locationType == 4
                || locationType == 9
                || locationType == 10;
    }

    /**
     * For example, type 4 gives "location_type_4", and a null location gives
     * "location_type_unknown".
     */
    public static String buildLocationTypeFilterReason(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return "location_type_unknown";
        }
        return "location_type_" + aMapLocation.getLocationType();
    }

    /**
     * Every key except "reason" is always present. Null ids become "", and a null location fills
     * all eight location keys with "". "reason" is left out entirely when it is null.
     */
    public static HashMap<String, String> buildExtra(
            AMapLocation aMapLocation,
            String deviceNo,
            String gpsNo,
            String scene,
            String reason) {
        HashMap<String, String> extra = new HashMap<>();
        putValue(extra, "deviceNo", deviceNo);
        putValue(extra, "gpsNo", gpsNo);
        // This may be "" on an early main-thread call while the background warm-up is still
        // running.
        putValue(extra, "amapDeviceId", getAmapDeviceId());
        putValue(extra, "scene", scene);
        putOptional(extra, "reason", reason);

        if (aMapLocation == null) {
            putEmptyLocationFields(extra);
            return extra;
        }

        extra.put("lat", String.valueOf(aMapLocation.getLatitude()));
        extra.put("lng", String.valueOf(aMapLocation.getLongitude()));
        long locTime = aMapLocation.getTime();
        // A time of zero or less is written as the raw number, so 0 becomes "0" rather than a
        // formatted time.
        extra.put("locTime", locTime > 0 ? TimeUtils.getTime(locTime) : String.valueOf(locTime));
        extra.put("locationType", String.valueOf(aMapLocation.getLocationType()));
        putValue(extra, "locationDetail", aMapLocation.getLocationDetail());
        extra.put("isMock", String.valueOf(aMapLocation.isMock()));
        extra.put("isFixLastLocation", String.valueOf(aMapLocation.isFixLastLocation()));
        putValue(extra, "realLocationType", getRealLocationType(aMapLocation));
        return extra;
    }

    private static void putValue(Map<String, String> extra, String key, String value) {
        extra.put(key, value == null ? EMPTY : value);
    }

    private static void putOptional(Map<String, String> extra, String key, String value) {
        if (value != null) {
            extra.put(key, value);
        }
    }

    private static void putEmptyLocationFields(Map<String, String> extra) {
        extra.put("lat", EMPTY);
        extra.put("lng", EMPTY);
        extra.put("locTime", EMPTY);
        extra.put("locationType", EMPTY);
        extra.put("locationDetail", EMPTY);
        extra.put("isMock", EMPTY);
        extra.put("isFixLastLocation", EMPTY);
        extra.put("realLocationType", EMPTY);
    }

    /**
     * Returns "" when the extras are missing, the key is absent or the value is null. Otherwise it
     * returns String.valueOf of whatever type is stored.
     */
    private static String getRealLocationType(AMapLocation aMapLocation) {
        Bundle bundle = aMapLocation.getExtras();
        if (bundle == null || !bundle.containsKey("realLocationType")) {
            return "";
        }
        Object value = bundle.get("realLocationType");
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Checks in this order: no application returns ""; a loaded id returns the cache; the main
     * thread starts a warm-up and returns the current cache without blocking; any other thread
     * loads synchronously under the lock. Any Throwable is turned into "".
     */
    private static String getAmapDeviceId() {
        try {
            CmtApplication application = CmtApplication.getInstance();
            if (application == null) {
                return "";
            }
            if (amapDeviceIdLoaded) {
                return cachedAmapDeviceId == null ? "" : cachedAmapDeviceId;
            }
            if (isMainThread()) {
                warmAmapDeviceIdAsync(application);
                return cachedAmapDeviceId == null ? "" : cachedAmapDeviceId;
            }
            return loadAmapDeviceId(application);
        } catch (Throwable ignored) {
            // 辅助诊断上下文不能阻断上报。
            return "";
        }
    }

    private static void warmAmapDeviceIdAsync(CmtApplication application) {
        // Returns early if the id is already loaded or another warm-up has already claimed the
        // flag.
        if (amapDeviceIdLoaded || !DEVICE_ID_LOADING.compareAndSet(false, true)) {
            return;
        }
        ThreadPoolMgr.runSingletonThread(() -> {
            try {
                loadAmapDeviceId(application);
            } finally {
                // The flag is reset in finally, so a failed load still lets a later main-thread
                // call start another warm-up.
                DEVICE_ID_LOADING.set(false);
            }
        });
    }

    private static String loadAmapDeviceId(CmtApplication application) {
        synchronized (DEVICE_ID_LOCK) {
            // Checking again inside the lock means threads waiting on the lock reuse an id that
            // another thread has just loaded, instead of looking it up again.
            if (amapDeviceIdLoaded) {
                return cachedAmapDeviceId == null ? "" : cachedAmapDeviceId;
            }
            try {
                String deviceId = AMapLocationClient.getDeviceId(application);
                cachedAmapDeviceId = deviceId == null ? "" : deviceId;
                // A null id leaves the loaded flag false, and a thrown lookup stores "". In both
                // cases the next call tries again.
                if (deviceId != null) {
                    amapDeviceIdLoaded = true;
                }
            } catch (Throwable ignored) {
                cachedAmapDeviceId = "";
            }
            return cachedAmapDeviceId;
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A package-private test hook. It clears the cache, the loaded flag and the warm-up flag
     * together under the lock, so the next call performs a fresh lookup.
     */
    static void resetAmapDeviceIdCacheForTest() {
        synchronized (DEVICE_ID_LOCK) {
            cachedAmapDeviceId = null;
            amapDeviceIdLoaded = false;
            DEVICE_ID_LOADING.set(false);
        }
    }
}
