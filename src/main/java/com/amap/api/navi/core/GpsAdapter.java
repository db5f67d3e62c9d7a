/*
 * Wraps one locator object built from the caller's Context and forwards each public call to it
 * unchanged, returning its result where there is one. Before every forward it writes a log line
 * under the GpsAdapter tag naming the action and any arguments, so the log records the order in
 * which callers drove the locator.
 */
package com.amap.api.navi.core;

import android.content.Context;

import com.amap.api.location.AMapLocation;

public final class GpsAdapter {
    /**
     * Created in the constructor and never reassigned in this class, so every call, including
     * destroy, reaches the same instance.
     */
    private q gpsLocator;

    public GpsAdapter(Context context) {
        log("action:GpsAdapter");
        this.gpsLocator = new q(context);
    }

    public final void setGpsCallback(o callback) {
        log("action:setGpsCallback");
        this.gpsLocator.a(callback);
    }

    public final void startLocation() {
        log("action:startLocation");
        this.gpsLocator.b();
    }

    public final void startLocationWithInterval(long interval) {
        log("action:startLocation ## time=" + String.valueOf(interval));
        this.gpsLocator.a(interval);
    }

    public final void stopLocation() {
        log("action:stopLocation");
        this.gpsLocator.c();
    }

    public final void setLocationCacheEnable(boolean enable) {
        log("action:setLocationCacheEnable ## enable=" + String.valueOf(enable));
        this.gpsLocator.a(enable);
    }

    public final void destroy() {
        log("action:onDestroy");
        this.gpsLocator.f();
    }

    public final float getAngle(double latitude, double longitude) {
        log("action:getAngle ## latitude=" + latitude + " , longitude=" + longitude);
        return this.gpsLocator.a(latitude, longitude);
    }

    public final AMapLocation getLastLocation() {
        log("action:getLastLocation");
        return this.gpsLocator.a();
    }

    public final void startNmeaMonitor() {
        log("action:startNmeaMonitor");
        this.gpsLocator.d();
    }

    public final void stopNmeaMonitor() {
        log("action:stopNmeaMonitor");
        this.gpsLocator.e();
    }

    private static void log(String message) {
        d.b("GpsAdapter", message);
    }
}
