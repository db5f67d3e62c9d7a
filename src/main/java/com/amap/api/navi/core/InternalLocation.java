/*
 * Wraps an AMapLocationClient so the navigation core gets both location fixes and raw NMEA
 * sentences through one LocationCallback. The constructor creates the client with a high-accuracy
 * option and builds an NMEA listener whose type depends on the SDK level. startNmeaMonitor
 * registers that listener with the system LocationManager, and stopNmeaMonitor removes it. Fixes
 * arrive in onLocationChanged, which forwards successful ones to the callback and keeps the last
 * fix of location type 1 for getBearingTo. Two track-log events report the time since
 * construction: one when NMEA monitoring starts and one on the first location callback.
 */
package com.amap.api.navi.core;

import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.col.internal.GeoUtil;
import com.amap.api.col.internal.ThrowableUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

import org.json.JSONObject;

import java.lang.reflect.Method;

public final class InternalLocation implements AMapLocationListener {
   /**
    * Holds an OnNmeaMessageListener on API 24 and up, or a GpsStatus.NmeaListener below that, so
    * each use casts it by the same SDK check the constructor made.
    */
   private Object nmeaListener;
   /**
    * Last successful fix whose location type was 1. It stays null until such a fix arrives, and
    * while it is null getBearingTo returns its sentinel.
    */
   private AMapLocation lastLocation = null;
   /**
    * Set after the first location callback, null or not, so the callback track log is sent at most
    * once per instance.
    */
   private boolean locationSent = false;
   private Context context;
   private LocationManager locationManager;
   private AMapLocationClient locationClient;
   private AMapLocationClientOption locationOption;
   private LocationCallback callback;
   /**
    * Construction time in milliseconds; logLocation reports each event's delay relative to it.
    */
   private long startTime;

   public InternalLocation(Context ctx) {
      this.context = ctx;
      this.startTime = System.currentTimeMillis();

      // If the client cannot be created, the error is only logged and locationClient stays null,
      // so every method that checks it does nothing.
      try {
         this.locationClient = new AMapLocationClient(ctx);
         this.locationClient.setLocationListener(this);
      } catch (Throwable t) {
         NaviLog.logError("InternalLocation init ## Throwable getError : " + ThrowableUtil.toErrorString(t));
         t.printStackTrace();
      }

      this.locationManager = (LocationManager)ctx.getSystemService("location");
      this.locationOption = new AMapLocationClientOption();
      this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      // Address lookup is turned off. The interval is not set here; startLocationWithInterval sets
      // it before each start.
      this.locationOption.setNeedAddress(false);
      this.locationOption.setOffset(true);
      if (Build.VERSION.SDK_INT >= 24) {
         logDebug("InternalLocation init Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
         // Both listener variants forward to whatever callback is set when a sentence arrives, so
         // setLocationCallback may be called before or after monitoring starts; with no callback
         // set, sentences are dropped.
         this.nmeaListener = new OnNmeaMessageListener() {
            @Override
            public final void onNmeaMessage(String nmea, long timestamp) {
               if (callback != null) {
                  callback.onNmeaMessage(timestamp, nmea);
               }

            }
         };
      } else {
         logDebug("InternalLocation init Build.VERSION.SDK_INT < Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
         this.nmeaListener = new GpsStatus.NmeaListener() {
            @Override
            public final void onNmeaReceived(long timestamp, String nmea) {
               if (callback != null) {
                  callback.onNmeaMessage(timestamp, nmea);
               }

            }
         };
      }

   }

   public final void setLocationCallback(LocationCallback c) {
      this.callback = c;
   }

   public final AMapLocation getLastLocation() {
      return this.locationClient != null ? this.locationClient.getLastKnownLocation() : null;
   }

   public final void startLocation() {
      // Default interval of 1000 ms between fixes.
      this.startLocationWithInterval(1000L);
   }

   public final void startLocationWithInterval(long interval) {
      if (this.locationClient != null) {
         logDebug("action:startLocation ## time=" + interval);
         // The shared option object is reapplied before starting so the new interval takes effect;
         // it also carries any cache setting made earlier.
         this.locationOption.setInterval(interval);
         this.locationClient.setLocationOption(this.locationOption);
         this.locationClient.startLocation();
      }

   }

   public final void stopLocation() {
      if (this.locationClient != null) {
         logDebug("action:stopLocation");
         this.locationClient.stopLocation();
      }

   }

   public final void startNmeaMonitor() {
      try {
         if (Build.VERSION.SDK_INT >= 24) {
            if (this.locationManager != null) {
               logDebug("startNmeaMonitor ## Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
               // Sentences are delivered through a Handler on the main looper, so the callback
               // runs on the main thread.
               this.locationManager.addNmeaListener((OnNmeaMessageListener)this.nmeaListener, new Handler(Looper.getMainLooper()));
            }
         } else {
            logDebug("startNmeaMonitor ## Build.VERSION.SDK_INT < Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
            // before API 24 the legacy listener is registered through reflection
            Class clazz = this.locationManager.getClass();
            Method method = clazz.getDeclaredMethod("addNmeaListener", GpsStatus.NmeaListener.class);
            method.invoke(this.locationManager, (GpsStatus.NmeaListener)this.nmeaListener);
         }
      } catch (Throwable t) {
         NaviLog.logError("InternalLocation startNmeaMonitor ## Throwable getError : " + ThrowableUtil.toErrorString(t));
         t.printStackTrace();
      }

      // Runs whether or not registration succeeded, logging event 0 with the time since
      // construction.
      this.logLocation(0, "定位初始化");
   }

   public final void stopNmeaMonitor() {
      try {
         if (Build.VERSION.SDK_INT >= 24) {
            if (this.locationManager != null) {
               logDebug("stopNmeaMonitor ## Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
               this.locationManager.removeNmeaListener((OnNmeaMessageListener)this.nmeaListener);
            }
         } else {
            logDebug("stopNmeaMonitor ## Build.VERSION.SDK_INT < Build.VERSION_CODES.N ## Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
            // Removal mirrors registration: reflection on the legacy method, with any failure
            // caught and logged.
            Class clazz = this.locationManager.getClass();
            Method method = clazz.getDeclaredMethod("removeNmeaListener", GpsStatus.NmeaListener.class);
            method.invoke(this.locationManager, (GpsStatus.NmeaListener)this.nmeaListener);
         }
      } catch (Throwable t) {
         NaviLog.logError("InternalLocation stopNmeaMonitor ## Throwable getError : " + ThrowableUtil.toErrorString(t));
         t.printStackTrace();
      }

   }

   public final void setLocationCacheEnable(boolean enable) {
      if (this.locationClient != null) {
         logDebug("action:setLocationCacheEnable ## enable=" + enable);
         // Only updates the option on the client; a running client is not restarted here.
         this.locationOption.setLocationCacheEnable(enable);
         this.locationClient.setLocationOption(this.locationOption);
      }

   }

   public final void destroy() {
      if (this.locationClient != null) {
         logDebug("action:onDestroy");
         // The listener is unregistered before the client is destroyed, so this object receives no
         // further fixes.
         this.locationClient.unRegisterLocationListener(this);
         this.locationClient.onDestroy();
      }

   }

   public final float getBearingTo(double latitude, double longitude) {
      // 0.1111F marks that no usable bearing is known
      if (this.lastLocation == null) {
         logDebug("action:getAngle ## lastLocation is null");
         return 0.1111F;
      } else {
         logDebug("action:getAngle ## lastLocation is not null , latitude=" + latitude + " , longitude=" + longitude);
         NaviLatLng latLng = new NaviLatLng(latitude, longitude);
         NaviLatLng lastLatLng = new NaviLatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
         // The stored bearing is returned only when the queried point is within 50 of the last
         // fix, as measured by GeoUtil.calculateDistance. For example, a distance of 30 returns
         // lastLocation.getBearing(), while 80 returns 0.1111F.
         return GeoUtil.calculateDistance(latLng, lastLatLng) < 50.0F ? this.lastLocation.getBearing() : 0.1111F;
      }
   }

   @Override
   public final void onLocationChanged(AMapLocation aMapLocation) {
      // A null fix is not forwarded, but it still counts as the first callback for the one-time
      // track log.
      if (aMapLocation == null) {
         if (!this.locationSent) {
            this.logLocation(1, "定位成功回调, aMapLocation is null");
            this.locationSent = true;
         }

         logDebug("action:onLocationChanged ## aMapLocation is null");
      } else {
         // Only fixes with error code 0 update AltitudeHolder and reach the callback; failed fixes
         // are only logged.
         if (aMapLocation.getErrorCode() == 0) {
            logDebug("onLocationChanged ## latitude=" + aMapLocation.getLatitude() + " , longitude=" + aMapLocation.getLongitude() + " , getLocationType=" + aMapLocation.getLocationType());
            AltitudeHolder.setAltitude(aMapLocation.getAltitude());
            aMapLocation.toString();
            // Fixes of other types still reach the callback but never feed getBearingTo.
            if (aMapLocation.getLocationType() == 1) {
               this.lastLocation = aMapLocation;
            }

            if (this.callback != null) {
               this.callback.onLocationChanged(aMapLocation);
            }
         } else {
            logDebug("action:onLocationChanged ## onLocationChanged 定位失败, " + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
         }

         if (!this.locationSent) {
            this.logLocation(1, "定位成功回调, aMapLocation is not null");
            this.locationSent = true;
         }

      }
   }

   private static void logDebug(String msg) {
      NaviLog.log("InternalLocation", msg);
   }

   private void logLocation(int success, String msg) {
      try {
         // Duration is measured from construction, not from startLocation. For example,
         // construction at t=1000 and the first callback at t=3500 logs 2500.
         long duration = System.currentTimeMillis() - this.startTime;
         JSONObject json = new JSONObject();
         json.put("amap_navi_location", success);
         json.put("amap_navi_location_duration", duration);
         json.put("amap_navi_location_msg", msg);
         json.put("adiu", AMapNavi.getDeviceId(this.context));
         addTrackLog(json.toString());
      } catch (Throwable t) {
         // Errors while building or sending the JSON are logged and swallowed, so location
         // handling continues.
         NaviLog.logError("action:logLocation addTrackLog ## Throwable getError : " + ThrowableUtil.toErrorString(t));
      }

   }

   private static void addTrackLog(String msg) {
      NaviLog.addTrackLog("TSO016", msg);
   }
}
