package cmt.bratavik.com.lite.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;

/**
 * Converts GCJ-02 coordinates, as AMap reports them, to WGS-84, which the app uploads and hands to
 * the national transport SDK. Points outside China are left unchanged, since GCJ-02 equals WGS-84
 * there. The inverse is taken by one step of the standard GCJ-02 offset: wgs = gcj - offset(gcj).
 */
public class GCJ2WGSUtils {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * Replaces the latitude and longitude of the location with their WGS-84 values and returns the
     * same object. A null location gives null.
     */
    public static AMapLocation replaceLocationLatLng(AMapLocation location) {
        if (location == null) {
            return null;
        }
        double[] wgs = gcj2wgs(location.getLatitude(), location.getLongitude());
        location.setLatitude(wgs[0]);
        location.setLongitude(wgs[1]);
        return location;
    }

    /**
     * The WGS-84 point of a GCJ-02 point. A null point gives null.
     */
    public static LatLonPoint gcj2wgs(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        double[] wgs = gcj2wgs(point.getLatitude(), point.getLongitude());
        return new LatLonPoint(wgs[0], wgs[1]);
    }

    private static double[] gcj2wgs(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat - dLat, lng - dLng};
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
