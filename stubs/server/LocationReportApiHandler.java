/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * immediate track points of cmt.bratavik.com.lite.network.api.LocationReportApi
 * (TrackPointReporter, at depart/arrive, CYT operations, app start and wake-up).
 *
 * State (Tracks, per run): the points received for each virtual GPS number, oldest first. Tests
 * read them with Tracks.of(gpsNo).
 *
 *   sxbLocationService.report   gpsNo, longitude, latitude, locationTime (epoch ms), lonlatFrom,
 *                               scene: data null. Refuses an empty gpsNo, a position outside
 *                               latitude -90..90 / longitude -180..180 or at 0,0, and a
 *                               non-positive locationTime.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocationReportApiHandler implements Module {

    /** One received point. */
    public static final class Point {
        public final String uid;
        public final double lat;
        public final double lng;
        public final long time;
        public final String from;
        public final int scene;

        Point(String uid, double lat, double lng, long time, String from, int scene) {
            this.uid = uid;
            this.lat = lat;
            this.lng = lng;
            this.time = time;
            this.from = from;
            this.scene = scene;
        }
    }

    /** The points of each virtual GPS number, for one run of the server. */
    public static final class Tracks {
        final Map<String, List<Point>> byGpsNo = new LinkedHashMap<>();

        public synchronized List<Point> of(String gpsNo) {
            return new ArrayList<>(byGpsNo.getOrDefault(gpsNo, new ArrayList<>()));
        }

        synchronized void add(String gpsNo, Point p) {
            byGpsNo.computeIfAbsent(gpsNo, k -> new ArrayList<>()).add(p);
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=waybill-app.sxbLocationService.report", req -> {
            Store.User u = req.user();
            String gpsNo = req.require("gpsNo").trim();
            double lng = number(req.require("longitude"), "longitude");
            double lat = number(req.require("latitude"), "latitude");
            long time = (long) number(req.require("locationTime"), "locationTime");
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0)) {
                throw ApiError.invalid("定位信息无效");
            }
            if (time <= 0) {
                throw ApiError.invalid("定位时间无效");
            }
            String scene = req.param("scene");
            s.part(Tracks.class).add(gpsNo, new Point(u.uid, lat, lng, time, req.param("lonlatFrom"),
                    Request.isEmpty(scene) ? 0 : (int) number(scene, "scene")));
            return Envelope.ok(null);
        });
    }

    private static double number(String v, String field) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid(field + " 不是数字: " + v);
        }
    }
}
